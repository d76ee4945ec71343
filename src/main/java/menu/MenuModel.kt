package menu

typealias MenuModel = android.view.Menu
