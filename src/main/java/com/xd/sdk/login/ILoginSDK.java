/*
 * Account side of an SDK; MainActivity casts the same ISDK object both to this and to IPaySDK.
 */
package com.xd.sdk.login;

import com.xd.XParam;
import com.xd.sdk.AnalysisData;

import java.util.List;

public interface ILoginSDK {
    void login(SDKLoginListener listener, List<XParam> params);

    void logout();

    void exitSDK(SDKExitListener listener);

    void uploadData(AnalysisData data);

    void showRealName();
}
