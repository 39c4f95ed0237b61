package de.pelsavia.framework.module.push.view;

import java.util.Map;

public interface IPushServiceView {
    void createServiceViews(Map<String, Object> serviceList, boolean customerTopicsEnabled);

    void goBack();

    /** args[0]: whether the user is logged in. */
    void notify(Object... args);

    void hideProgressDialog();
}
