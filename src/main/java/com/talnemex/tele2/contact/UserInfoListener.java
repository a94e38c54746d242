/*
 * Listener that receives a user info object together with a token string.
 */
package com.talnemex.tele2.contact;

import com.galbero.tv.base.data.model.app.UserInfo;

public interface UserInfoListener {

    void onUserInfo(UserInfo userInfo, String token);
}
