/*
 * Handles results returned to PlanInfoActivity: for msg 1 or 2, it reloads the activity's data and
 * sets a msg 2 result, so the screen that opened this one can refresh as well.
 */
package com.beldavex.app.PlanModule.Controller;

import android.app.Activity;

import com.beldavex.app.Base.Activity.BaseIntent;
import com.beldavex.app.Base.Controller.BaseController;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.PlanModule.Activity.PlanInfoActivity;

public class PlanInfoController extends BaseController {

    @Override
    public void pagerBackResult(int requestCode, BasePageEntity baseEntity) {
        switch (baseEntity.getMsg()) {
            case 1:
            case 2:

                getActivity().getData();

                backRefresh();

                break;

        }

    }

    private PlanInfoActivity getActivity() {
        return (PlanInfoActivity) activity;
    }

    private void backRefresh() {
        // The msg 2 result is set with RESULT_OK and delivered whenever this activity finishes.
        BasePageEntity basePageEntity = new BasePageEntity();
        basePageEntity.setMsg(2);
        BaseIntent baseIntent = getIntent();
        baseIntent.setPagerEntity(basePageEntity);
        setResult(Activity.RESULT_OK, baseIntent);
    }
}
