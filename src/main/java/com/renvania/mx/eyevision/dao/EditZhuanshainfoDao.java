/*
 * Holds the manual-entry values (see EditResultDao) for the special-screening form
 * (ZhuanshaiFragment, broadcast guoshaieditzhuan).
 */
package com.renvania.mx.eyevision.dao;

public class EditZhuanshainfoDao extends EditResultDao {

	private static EditZhuanshainfoDao instance;


	private EditZhuanshainfoDao() {

	}

	public static EditZhuanshainfoDao getInstance() {
		if (instance == null) {
			init();
		}
		return instance;
	}

	private static synchronized void init() {
		if (instance == null) {
			instance = new EditZhuanshainfoDao();
		}
	}


	public void release() {
		if (instance != null) {
			instance = null;
		}
	}
}
