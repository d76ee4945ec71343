package reflection

interface TypeToken
