/*
 * Interfaces through which the report screen and its Presenter call each other.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.report;

interface Contract {

    interface ViewI {
        String getNoteid();

        void toFinish();
    }

    interface PresenterI {
        void setClick(int type, String text);
    }
}
