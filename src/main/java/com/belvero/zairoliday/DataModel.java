package com.belvero.zairoliday;

/**
 * One drawer item: a drawable id and a name, as DrawerItemCustomAdapter reads them.
 */
public class DataModel {

	public int icon;
	public String name;

	public DataModel(int icon, String name) {
		this.icon = icon;
		this.name = name;
	}
}
