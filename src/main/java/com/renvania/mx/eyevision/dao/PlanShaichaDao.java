/*
 * Keeps one lazily created instance holding a single PlanShaicha that callers set and read;
 * nothing here touches the database, and after release the next getInstance starts with a new,
 * empty PlanShaicha.
 */
package com.renvania.mx.eyevision.dao;

import com.renvania.mx.eyevision.model.PlanShaicha;

public class PlanShaichaDao {

	private static PlanShaichaDao instance;
	private PlanShaicha planShaicha = new PlanShaicha();



	private PlanShaichaDao() {

	}

	public static PlanShaichaDao getInstance() {
		if (instance == null) {
			init();
		}
		return instance;
	}

	private static synchronized void init() {
		if (instance == null) {
			instance = new PlanShaichaDao();
		}
	}



	public void release() {
		if (instance != null) {
			instance = null;
		}
	}

	public PlanShaicha getPlanShaicha() {
		return planShaicha;
	}

	public void setPlanShaicha(PlanShaicha planShaicha) {
		this.planShaicha = planShaicha;
	}
}
