/*
 * Handles results returned to TaskInfoActivity: msg 1 reloads its button data and sets a msg 2
 * result for the opener, and msg 2 sets the static PlanDynamicListFragment.isUpdata flag.
 */
package com.beldavex.app.PlanModule.Controller;

import android.app.Activity;

import com.beldavex.app.Base.Activity.BaseIntent;
import com.beldavex.app.Base.Controller.BaseController;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.PlanModule.Activity.TaskInfoActivity;
import com.beldavex.app.PlanModule.Fragment.PlanDynamicListFragment;

public class TaskInfoController extends BaseController {


    @Override
    public void pagerBackResult(int requestCode, BasePageEntity pageEntity) {
        switch (pageEntity.getMsg()) {
            case 1:
                getActivity().getBtnData();
                BaseIntent intent = getIntent();
                intent.setPagerEntity(new BasePageEntity(2));
                setResult(Activity.RESULT_OK, intent);
                break;
            case 2:
                // A static flag that nothing clears here; only the fragment that reads it can
                // reset it.
                PlanDynamicListFragment.isUpdata = true;
                break;

        }
    }

    private TaskInfoActivity getActivity() {
        return (TaskInfoActivity) activity;
    }
}
