/*
 * Shared fixtures for the report tests. Static helpers build HourValueModel records the way each
 * add-record page fills them and insert them straight into DataCenter. Other helpers click through
 * to the report screens and read text from page views. Money is computed here from the stored
 * PriceModel, so each price uuid passed in must already exist in DataCenter. Navigation captures
 * the started Intent through Robolectric shadows and builds the target activity from it, so every
 * screen is reached with the extras the app itself sets.
 */
package com.altarix.mobile.recordincomej.modules.report;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.data.base.MoneyModel;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.recordincomej.AppTestBase;
import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Records stored through DataCenter as the add-record pages build them (dated now unless a time
 * is given), and the steps that lead to the report screens.
 */
public abstract class ReportTestBase extends AppTestBase {

    /**
     * Overtime, day-work, piece-count, contract and hourly pages: money = hours x the price's
     * money (WorkOverTimeFragment, RecordHourFragment, RecordMoneyByTagFragment, ...).
     */
    protected static HourValueModel record(String hvType, String priceUuid, double hour) throws Exception {
        // The current time puts the record in the month the report screens show by default; the
        // detail test relies on the month before being empty.
        return record(hvType, priceUuid, hour, System.currentTimeMillis());
    }

    protected static HourValueModel record(String hvType, String priceUuid, double hour, long rtime) throws Exception {
        // The price must exist: a null result fails at getFakeMon below.
        PriceModel price = DataCenter.getInstance().getPriceModel(priceUuid);
        HourValueModel model = newModel(hvType, priceUuid, rtime);
        // setHour comes before the money is worked out, because that calculation reads the model's
        // getFake_hour.
        model.setHour(hour);
        // money = fake hour × the price's fake money, divided by MoneyModel.fakeLenDouble, using
        // DataUtility arithmetic; for example 2 hours at 200 gives the 400 the day-work test
        // expects.
        model.setMoney(DataUtility.divide(new double[]{
                DataUtility.multiply(new double[]{model.getFake_hour(), price.getFakeMon()}),
                MoneyModel.fakeLenDouble}));
        return save(model);
    }

    /**
     * The leave page in day units: days are stored as hours (8 a day), the price is a day's
     * deduction (AskForLeaveFragment).
     */
    protected static HourValueModel leaveDays(String priceUuid, double days) throws Exception {
        PriceModel price = DataCenter.getInstance().getPriceModel(priceUuid);
        // Type "5" is the leave type that the leave setting tests also use.
        HourValueModel model = newModel("5", priceUuid, System.currentTimeMillis());
        model.setUnit_name("天");
        // Days become hours at 8 per day, so 1 day is stored as 8.
        model.setHour(DataUtility.multiply(days, 8));
        // money = hours × (price money / 8); with 1 day this is exactly the price money, e.g.
        // -400.
        model.setMoney(DataUtility.multiply(model.getHour(), DataUtility.divide(price.getMoney(), 8d)));
        return save(model);
    }

    /**
     * The money page: the typed amount is the money (RecordMoneyFragment).
     */
    protected static HourValueModel money(String priceUuid, double money) throws Exception {
        // No hour is set, and money is the typed amount as given.
        HourValueModel model = newModel("4", priceUuid, System.currentTimeMillis());
        model.setMoney(money);
        return save(model);
    }

    /**
     * The note page: hour 1 and the text (WriteNoteFragment).
     */
    protected static HourValueModel note(String priceUuid, String content) throws Exception {
        HourValueModel model = newModel("6", priceUuid, System.currentTimeMillis());
        model.setContent(content);
        // Each note counts as hour 1.
        model.setHour(1);
        return save(model);
    }

    /**
     * Only type, price and time are set; each caller fills the rest.
     */
    private static HourValueModel newModel(String hvType, String priceUuid, long rtime) {
        HourValueModel model = new HourValueModel();
        model.setHv_type_uuid(hvType);
        model.setPrice_uuid(priceUuid);
        model.setRtime(rtime);
        return model;
    }

    private static HourValueModel save(HourValueModel model) throws Exception {
        // The model is inserted as built, and the same instance is returned to the caller.
        DataCenter.insert_im(model);
        return model;
    }

    /**
     * 明细 tab → 统计 (mainpage_btn_leibie): the statistics screen, started with the button's
     * Intent.
     */
    protected static ReportActivity openReport(MainActivity main) {
        // The click does not launch the activity; it only records the Intent, which is read back
        // next.
        main.findViewById(R.id.mainpage_btn_leibie).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // setup() runs the activity's lifecycle up to resumed, and idle() then flushes looper work
        // so the pages are populated.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        idle();
        return report;
    }

    /**
     * The view of the (first) page of the given class.
     */
    protected static View page(FragmentActivity activity, Class<? extends Fragment> pageClass) {
        // The first fragment of the class wins. A class with no attached fragment fails with an
        // AssertionError naming it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (pageClass.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + pageClass.getSimpleName());
    }

    protected static String text(View root, int id) {
        // The id must resolve to a TextView; a missing id fails with a NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A tap, then the looper runs: ButterKnife's click listeners ignore a second tap in the same
     * frame.
     */
    protected static void click(View view) {
        view.performClick();
        idle();
    }
}
