// Stand-in for the Vje SDK's ad listener interface (its names are the SDK's own).
package com.vje.lsa.ll;

public interface Qbjyd {
    void onNoAs(Integer errorCode);

    void onReceive();

    void onClicked();

    void onClosed();

    void onExposure();
}
