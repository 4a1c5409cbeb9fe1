/*
 * Holds the manual-entry values (see EditResultDao) for the elderly screening form
 * (LaonianiFragment, broadcast laonianedit).
 */
package com.renvania.mx.eyevision.dao;

public class EdiLaonianinfoDao extends EditResultDao {

	private static EdiLaonianinfoDao instance;


	private EdiLaonianinfoDao() {

	}

	public static EdiLaonianinfoDao getInstance() {
		if (instance == null) {
			init();
		}
		return instance;
	}

	private static synchronized void init() {
		if (instance == null) {
			instance = new EdiLaonianinfoDao();
		}
	}


	public void release() {
		if (instance != null) {
			instance = null;
		}
	}
}
