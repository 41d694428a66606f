/*
 * Serializable holder for a user's profile values as strings, all starting empty; only number and
 * point have getters, so name, email and photo can be set but not read back here.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import java.io.Serializable;

public class UserProfile implements Serializable {

    String name="",number="",email="",point="",photo="";

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
