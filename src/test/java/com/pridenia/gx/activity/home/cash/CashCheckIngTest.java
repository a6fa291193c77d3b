/*
 * Checks the two review-progress screens reached from shop 102's list: one for a sole-proprietor
 * application and one for a company application. The expected step times are today minus a few
 * days at fixed hours, so the backend's audit logs must be seeded relative to the run date. Step
 * states are checked through the mipmap resource each icon was created from. A step with no log
 * keeps its time hidden.
 */
package com.pridenia.gx.activity.home.cash;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.pridenia.gx.R;

import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CashCheckIngTest extends CashTestBase {

    /** Shop 102's unit application under platform review shows its steps from the audit logs. */
    @Test
    public void applicationUnderReviewShowsStepsWithLogTimes() throws Exception {
        CashInformationActivity2 list = openCashList("102");
        // Both status and merchant type are matched, because shop 102 lists more than one
        // application under review.
        row(list, "审核中", "【个体户】").findViewById(R.id.tv_detail).performClick();
        CashCheckIngActivity progress = next(CashCheckIngActivity.class);
        // The times are filled after the logs load, so the test waits on the latest one it
        // expects.
        waitFor(() -> !text(progress, R.id.tv_two_time).isEmpty());

        // LocalDate prints yyyy-MM-dd, so two days back from the run date gives that date followed
        // by " 09:00".
        assertEquals(LocalDate.now().minusDays(2) + " 09:00", text(progress, R.id.tv_one_time));
        assertEquals(LocalDate.now().minusDays(1) + " 10:00", text(progress, R.id.tv_two_time));
        // Logged steps show the success icon, and the step awaiting review shows the in-progress
        // icon.
        assertEquals(R.mipmap.gx_success, icon(progress, R.id.iv_step_two));
        assertEquals(R.mipmap.gx_audit_ing, icon(progress, R.id.iv_step_three));
        // Step three has no log yet, so its time view is gone rather than empty.
        assertEquals(View.GONE, progress.findViewById(R.id.tv_three_time).getVisibility());
    }

    /** Company: the enterprise application at status 8 shows step four in progress. */
    @Test
    public void companyApplicationUnderReviewShowsFourthStep() throws Exception {
        CashInformationActivity2 list = openCashList("102");
        row(list, "审核中", "【企业】").findViewById(R.id.tv_detail).performClick();
        CompanyCashCheckIngActivity progress = next(CompanyCashCheckIngActivity.class);
        waitFor(() -> !text(progress, R.id.tv_three_time).isEmpty());

        assertEquals(LocalDate.now().minusDays(3) + " 09:00", text(progress, R.id.tv_one_time));
        assertEquals(LocalDate.now().minusDays(2) + " 10:00", text(progress, R.id.tv_two_time));
        assertEquals(LocalDate.now().minusDays(1) + " 14:00", text(progress, R.id.tv_three_time));
        assertEquals(R.mipmap.gx_success, icon(progress, R.id.iv_step_three));
        assertEquals(R.mipmap.gx_audit_ing, icon(progress, R.id.iv_step_four));
    }

    /**
     * Compares drawables by the resource id Robolectric records when each was inflated, not by
     * pixels.
     */
    private static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
