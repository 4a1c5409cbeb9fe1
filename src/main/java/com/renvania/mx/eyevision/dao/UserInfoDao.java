/*
 * Checks and stores User rows through Sugar ORM, and keeps the current User on one lazily created
 * instance whose user id StudentInfoDao reads. Until loginCheckPass succeeds or setUser runs, that
 * user is a fresh, empty User.
 */
package com.renvania.mx.eyevision.dao;

import com.orm.SugarRecord;
import com.renvania.mx.eyevision.model.User;

import java.util.List;

/**
 * 存储用户相关信息的dao
 */
public class UserInfoDao {

	private static UserInfoDao instance;
	private User user = new User();


	private UserInfoDao() {

	}

	public static UserInfoDao getInstance() {
		if (instance == null) {
			init();
		}
		return instance;
	}

	private static synchronized void init() {
		if (instance == null) {
			instance = new UserInfoDao();
		}
	}


	public boolean checkUsername(String username) {
		List<User> dta = SugarRecord.findWithQuery(User.class,
				"Select * from User where  name= ?;", username);
		if (dta != null) {
			if (dta.size() > 0) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Returns -1 when no row has this name, 0 when rows exist but none has an equal password, and
	 * 1 on the first match, which becomes the current user. pass must not be null.
	 */
	public int loginCheckPass(String username,String pass) {
		List<User> dta = SugarRecord.findWithQuery(User.class,
				"Select * from User where  name= ?", username);
		if (dta != null) {
			if (dta.size() > 0) {

				for (int i = 0; i < dta.size(); i++) {
					User us =dta.get(i);
					if (pass.equals(us.getPwd())){
						user = us;
						return 1;
					}
				}
				return 0;

			}else {
				return -1;
			}
		}
		return -1;
	}


	public void release() {
		if (instance != null) {
			instance = null;
		}
	}

	/**
	 * A name already stored is skipped without error, so this never updates an existing user.
	 */
	public void saveUser(User entity) {
		if (!checkUsername(entity.getName())) {
			entity.save();
		}
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
