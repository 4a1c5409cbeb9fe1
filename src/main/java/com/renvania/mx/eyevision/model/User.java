/*
 * One operator account as a Sugar ORM row in the User table: login name, password, the server's
 * user id and the grade level the server gives the account ("1".."4", or empty/null for none).
 * Online logins save it through UserInfoDao so that a later offline login can check the password
 * against it (UserInfoDao queries "Select * from User where name= ?").
 */
package com.renvania.mx.eyevision.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

/*用户对象*/
@Table(name = "User")//数据表名
public class User extends SugarRecord {

    private String name;//用户名
    private String pwd;//密码
    private String userId;//服务器上的用户id
    private String gradelevel;//年级级别

    /**
     * Sugar builds rows read from the table through this constructor.
     */
    public User() {
    }

    public User(String name, String pwd, String userId, String gradelevel) {
        this.name = name;
        this.pwd = pwd;
        this.userId = userId;
        this.gradelevel = gradelevel;
    }

    public String getName() {
        return name;
    }

    public String getPwd() {
        return pwd;
    }

    public String getUserId() {
        return userId;
    }

    public String getGradeLevel() {
        return gradelevel;
    }
}
