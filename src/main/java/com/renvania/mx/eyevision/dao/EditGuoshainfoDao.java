/*
 * Holds the manual-entry values (see EditResultDao) for the screening form (GuoshaiFragment,
 * broadcast guoshaiedit).
 */
package com.renvania.mx.eyevision.dao;

public class EditGuoshainfoDao extends EditResultDao {

	private static EditGuoshainfoDao instance;


	private EditGuoshainfoDao() {

	}

	public static EditGuoshainfoDao getInstance() {
		if (instance == null) {
			init();
		}
		return instance;
	}

	private static synchronized void init() {
		if (instance == null) {
			instance = new EditGuoshainfoDao();
		}
	}


	public void release() {
		if (instance != null) {
			instance = null;
		}
	}
}
