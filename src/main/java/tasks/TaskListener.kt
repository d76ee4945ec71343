package tasks

interface TaskListener {
    fun onComplete()
}
