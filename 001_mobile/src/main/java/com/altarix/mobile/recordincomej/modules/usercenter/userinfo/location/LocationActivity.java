/*
 * Runs a screen for editing one location string. It receives the current value in the intent extra
 * "location", shows it in tvUserInfoLocation, lets the user pick a new one through a
 * MyInfoLocationPopupWindow, and returns the shown text to the caller with RESULT_OK. During
 * onCreate, initView parses an embedded JSON list of ProvinceInfo entries into ProvinceCitys
 * groups, each holding an id, a top-level name and an ordered list of child names, and keeps the
 * entries with ids -1 and -2 in other and buxian. initEvent then wires three click handlers, whose
 * only shared state is the text of tvUserInfoLocation: the popup handler and the save handler read
 * it, and the popup callback writes it.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.userinfo.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Activity with a matching input and output contract: the caller sends "location" in, and on save
 * gets the edited "location" back under the same key. Leaving through the back control calls
 * finish without setResult, so the caller sees the platform default RESULT_CANCELED with no data,
 * and any value picked in the popup is lost. All state lives in fields and views of this instance;
 * nothing is written to storage in the shown code.
 */
public class LocationActivity extends BaseActivity {

    /**
     * Groups built once in initView, one per type-0 JSON entry, in the order those entries appear
     * in the array. Each ProvinceCitys gets its id and name from that entry, and its child names
     * are collected through getName_city(). After the second pass in initView, each group's list
     * is a fresh ArrayList that starts with the buxian name when that entry exists.
     */
    private ArrayList<ProvinceCitys> provinceandcitys;
    /**
     * Flat list decoded from the embedded JSON, in array order. It stays a field after initView,
     * so the raw id, type and root values remain reachable, while provinceandcitys holds only
     * names grouped under their parent.
     */
    private ArrayList<ProvinceInfo> provinces;
    /**
     * Points at the popup opened by the most recent tap on the location row. Each tap builds a new
     * instance and overwrites this reference, so any earlier popup is no longer referenced from
     * here.
     */
    private MyInfoLocationPopupWindow locpw;
    @BindView(R.id.logined_parent)
    RelativeLayout loginedParent;
    /**
     * Back control. Its handler in initEvent only calls finish, so it sets no result.
     */
    @BindView(R.id.topbar_text_back)
    TextViewFontIcon topbarTextBack;
    @BindView(R.id.topbar_title)
    TextViewCustomTF topbarTitle;
    /**
     * Save control. The popup callback sets its alpha to 1, but its click listener runs at any
     * alpha, so a tap on it saves even when no new location has been picked.
     */
    @BindView(R.id.setting_save)
    TextViewCustomTF settingSave;
    @BindView(R.id.rl_user_info_topbar)
    RelativeLayout rlUserInfoTopbar;
    /**
     * Holds the working location text. initView seeds it from the intent, the popup callback
     * overwrites it, the row handler passes it to each new popup as its starting value, and the
     * save handler reads it as the result.
     */
    @BindView(R.id.tv_user_info_location)
    TextViewCustomTF tvUserInfoLocation;
    /**
     * Row whose tap builds and shows a new location popup.
     */
    @BindView(R.id.ll_user_info_location)
    LinearLayout llUserInfoLocation;
    /**
     * Anchor for showAsDropDown, so the popup is placed relative to this bar.
     */
    @BindView(R.id.setting_page_top_bar)
    LinearLayout settingPageTopBar;
    /**
     * Entry with id -1, captured during the scan in initView. It stays null if the JSON has no
     * such entry. In the embedded data it is type 0, so the same entry also starts its own
     * ProvinceCitys group, the last one created.
     */
    ProvinceInfo other;
    /**
     * Entry with id -2, captured during the scan; its content is later put at index 0 of every
     * group's list. That entry is type 2 with root 0, and no group has id 0, so the scan never
     * adds it as an ordinary child of any group.
     */
    ProvinceInfo buxian;

    /**
     * The order of steps matters here. setContentView must inflate the layout before
     * ButterKnife.bind looks up the views in it, and bind must finish before initView and
     * initEvent dereference the bound fields, or they would throw a NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Activity base implementation must run first; Android throws if an onCreate override
        // skips the super call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_location);
        ButterKnife.bind(this);
        // initView runs before initEvent, so the text view already holds the passed-in location
        // before any handler can read it.
        initView();
        initEvent();
    }

    /**
     * Builds the group table from the embedded JSON in two passes. The first pass creates groups
     * and adds children, and the second prepends the buxian name and copies each list. It then
     * seeds the displayed text. All of this runs synchronously on the main thread inside onCreate,
     * so the parse and the nested group searches happen before the screen first draws.
     */
    private void initView() {
        // Gson fills each ProvinceInfo by matching the JSON keys id, content, type and root to
        // field names of the same spelling. A key with no matching field is skipped, and a field
        // with no key keeps its default.
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson builds
        // ProvinceInfo elements. With a raw ArrayList type, Gson would produce generic map
        // objects, and the loops below would fail when they treat the elements as ProvinceInfo.
        Type clazz = new TypeToken<ArrayList<ProvinceInfo>>() {
        }.getType();
        // Created empty before the scan, because the scan both fills this list and searches it.
        // Each child entry can only find a group already added from an earlier position in the
        // array.
        provinceandcitys = new ArrayList<>();
        // Decodes one flat array. Type 0 entries have root 0 and start groups. Type 1 and type 2
        // entries name their parent group's id in root. The array is ordered so each child comes
        // after the type-0 entry it refers to; for example, id 84 (type 0) precedes id 1310 (root
        // 84), and id 9999 precedes the 999901 to 999915 entries. A child placed before its parent
        // would find no group and be dropped without notice. Malformed JSON makes fromJson throw,
        // which aborts onCreate.
        provinces = (ArrayList<ProvinceInfo>) gson.fromJson("[\n" +
                "    {\n" +
                "      \"id\": -2,\n" +
                "      \"content\": \"不限\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1,\n" +
                "      \"content\": \"北京\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2,\n" +
                "      \"content\": \"上海\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3,\n" +
                "      \"content\": \"天津\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 4,\n" +
                "      \"content\": \"重庆\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 5,\n" +
                "      \"content\": \"河北\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 6,\n" +
                "      \"content\": \"山西\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 7,\n" +
                "      \"content\": \"河南\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 8,\n" +
                "      \"content\": \"辽宁\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 9,\n" +
                "      \"content\": \"吉林\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 10,\n" +
                "      \"content\": \"黑龙江\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 11,\n" +
                "      \"content\": \"内蒙古\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 12,\n" +
                "      \"content\": \"江苏\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 13,\n" +
                "      \"content\": \"山东\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 14,\n" +
                "      \"content\": \"安徽\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 15,\n" +
                "      \"content\": \"浙江\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 16,\n" +
                "      \"content\": \"福建\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 17,\n" +
                "      \"content\": \"湖北\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 18,\n" +
                "      \"content\": \"湖南\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 19,\n" +
                "      \"content\": \"广东\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 20,\n" +
                "      \"content\": \"广西\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 21,\n" +
                "      \"content\": \"江西\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 22,\n" +
                "      \"content\": \"四川\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 23,\n" +
                "      \"content\": \"海南\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 24,\n" +
                "      \"content\": \"贵州\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 25,\n" +
                "      \"content\": \"云南\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 26,\n" +
                "      \"content\": \"西藏\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 27,\n" +
                "      \"content\": \"陕西\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 28,\n" +
                "      \"content\": \"甘肃\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 29,\n" +
                "      \"content\": \"青海\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 30,\n" +
                "      \"content\": \"宁夏\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 31,\n" +
                "      \"content\": \"新疆\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 32,\n" +
                "      \"content\": \"台湾\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 42,\n" +
                "      \"content\": \"香港\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 43,\n" +
                "      \"content\": \"澳门\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 72,\n" +
                "      \"content\": \"朝阳区\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 1\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 78,\n" +
                "      \"content\": \"黄浦区\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 2\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 84,\n" +
                "      \"content\": \"钓鱼岛\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 113,\n" +
                "      \"content\": \"万州区\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 114,\n" +
                "      \"content\": \"涪陵区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 115,\n" +
                "      \"content\": \"梁平县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 119,\n" +
                "      \"content\": \"南川区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 123,\n" +
                "      \"content\": \"潼南县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 126,\n" +
                "      \"content\": \"大足区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 128,\n" +
                "      \"content\": \"黔江区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 129,\n" +
                "      \"content\": \"武隆县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 130,\n" +
                "      \"content\": \"丰都县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 131,\n" +
                "      \"content\": \"奉节县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 132,\n" +
                "      \"content\": \"开县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 133,\n" +
                "      \"content\": \"云阳县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 134,\n" +
                "      \"content\": \"忠县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 135,\n" +
                "      \"content\": \"巫溪县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 136,\n" +
                "      \"content\": \"巫山县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 137,\n" +
                "      \"content\": \"石柱县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 138,\n" +
                "      \"content\": \"彭水县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 139,\n" +
                "      \"content\": \"垫江县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 140,\n" +
                "      \"content\": \"酉阳县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 141,\n" +
                "      \"content\": \"秀山县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 142,\n" +
                "      \"content\": \"石家庄市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 5\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 148,\n" +
                "      \"content\": \"邯郸市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 5\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 164,\n" +
                "      \"content\": \"邢台市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 5\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 199,\n" +
                "      \"content\": \"保定市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 5\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 224,\n" +
                "      \"content\": \"张家口市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 5\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 239,\n" +
                "      \"content\": \"承德市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 5\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 248,\n" +
                "      \"content\": \"秦皇岛市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 5\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 258,\n" +
                "      \"content\": \"唐山市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 5\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 264,\n" +
                "      \"content\": \"沧州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 5\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 274,\n" +
                "      \"content\": \"廊坊市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 5\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 275,\n" +
                "      \"content\": \"衡水市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 5\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 303,\n" +
                "      \"content\": \"太原市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 6\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 309,\n" +
                "      \"content\": \"大同市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 6\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 318,\n" +
                "      \"content\": \"阳泉市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 6\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 325,\n" +
                "      \"content\": \"晋城市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 6\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 330,\n" +
                "      \"content\": \"朔州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 6\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 336,\n" +
                "      \"content\": \"晋中市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 6\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 350,\n" +
                "      \"content\": \"忻州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 6\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 368,\n" +
                "      \"content\": \"吕梁市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 6\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 379,\n" +
                "      \"content\": \"临汾市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 6\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 398,\n" +
                "      \"content\": \"运城市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 6\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 412,\n" +
                "      \"content\": \"郑州市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 7\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 420,\n" +
                "      \"content\": \"开封市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 7\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 427,\n" +
                "      \"content\": \"洛阳市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 7\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 438,\n" +
                "      \"content\": \"平顶山市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 7\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 446,\n" +
                "      \"content\": \"焦作市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 7\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 454,\n" +
                "      \"content\": \"鹤壁市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 7\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 458,\n" +
                "      \"content\": \"新乡市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 7\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 468,\n" +
                "      \"content\": \"安阳市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 7\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 475,\n" +
                "      \"content\": \"濮阳市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 7\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 482,\n" +
                "      \"content\": \"许昌市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 7\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 489,\n" +
                "      \"content\": \"漯河市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 7\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 495,\n" +
                "      \"content\": \"三门峡市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 7\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 502,\n" +
                "      \"content\": \"南阳市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 7\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 517,\n" +
                "      \"content\": \"商丘市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 7\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 527,\n" +
                "      \"content\": \"周口市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 7\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 538,\n" +
                "      \"content\": \"驻马店市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 7\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 549,\n" +
                "      \"content\": \"信阳市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 7\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 560,\n" +
                "      \"content\": \"沈阳市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 8\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 573,\n" +
                "      \"content\": \"大连市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 8\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 579,\n" +
                "      \"content\": \"鞍山市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 8\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 584,\n" +
                "      \"content\": \"抚顺市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 8\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 589,\n" +
                "      \"content\": \"本溪市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 8\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 593,\n" +
                "      \"content\": \"丹东市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 8\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 598,\n" +
                "      \"content\": \"锦州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 8\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 604,\n" +
                "      \"content\": \"葫芦岛市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 8\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 609,\n" +
                "      \"content\": \"营口市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 8\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 613,\n" +
                "      \"content\": \"盘锦市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 8\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 617,\n" +
                "      \"content\": \"阜新市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 8\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 621,\n" +
                "      \"content\": \"辽阳市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 8\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 632,\n" +
                "      \"content\": \"朝阳市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 8\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 639,\n" +
                "      \"content\": \"长春市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 9\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 644,\n" +
                "      \"content\": \"吉林市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 651,\n" +
                "      \"content\": \"四平市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 657,\n" +
                "      \"content\": \"通化市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 664,\n" +
                "      \"content\": \"白山市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 674,\n" +
                "      \"content\": \"松原市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 681,\n" +
                "      \"content\": \"白城市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 687,\n" +
                "      \"content\": \"延边州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 698,\n" +
                "      \"content\": \"哈尔滨市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 10\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 712,\n" +
                "      \"content\": \"齐齐哈尔市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 10\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 727,\n" +
                "      \"content\": \"鹤岗市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 10\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 731,\n" +
                "      \"content\": \"双鸭山市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 10\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 737,\n" +
                "      \"content\": \"鸡西市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 10\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 742,\n" +
                "      \"content\": \"大庆市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 10\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 753,\n" +
                "      \"content\": \"伊春市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 10\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 757,\n" +
                "      \"content\": \"牡丹江市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 10\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 765,\n" +
                "      \"content\": \"佳木斯市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 10\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 773,\n" +
                "      \"content\": \"七台河市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 10\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 776,\n" +
                "      \"content\": \"黑河市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 10\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 782,\n" +
                "      \"content\": \"绥化市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 10\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 793,\n" +
                "      \"content\": \"大兴安岭地区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 10\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 799,\n" +
                "      \"content\": \"呼和浩特市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 11\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 805,\n" +
                "      \"content\": \"包头市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 11\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 810,\n" +
                "      \"content\": \"乌海市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 11\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 812,\n" +
                "      \"content\": \"赤峰市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 11\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 823,\n" +
                "      \"content\": \"乌兰察布市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 11\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 835,\n" +
                "      \"content\": \"锡林郭勒盟\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 11\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 848,\n" +
                "      \"content\": \"呼伦贝尔市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 11\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 870,\n" +
                "      \"content\": \"鄂尔多斯市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 11\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 880,\n" +
                "      \"content\": \"巴彦淖尔市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 11\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 891,\n" +
                "      \"content\": \"阿拉善盟\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 11\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 895,\n" +
                "      \"content\": \"兴安盟\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 11\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 902,\n" +
                "      \"content\": \"通辽市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 11\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 904,\n" +
                "      \"content\": \"南京市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 12\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 911,\n" +
                "      \"content\": \"徐州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 12\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 919,\n" +
                "      \"content\": \"连云港市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 12\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 925,\n" +
                "      \"content\": \"淮安市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 12\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 933,\n" +
                "      \"content\": \"宿迁市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 12\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 939,\n" +
                "      \"content\": \"盐城市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 12\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 951,\n" +
                "      \"content\": \"扬州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 12\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 959,\n" +
                "      \"content\": \"泰州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 12\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 965,\n" +
                "      \"content\": \"南通市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 12\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 972,\n" +
                "      \"content\": \"镇江市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 12\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 978,\n" +
                "      \"content\": \"常州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 12\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 984,\n" +
                "      \"content\": \"无锡市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 12\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 988,\n" +
                "      \"content\": \"苏州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 12\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1000,\n" +
                "      \"content\": \"济南市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 13\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1007,\n" +
                "      \"content\": \"青岛市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 13\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1016,\n" +
                "      \"content\": \"淄博市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 13\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1022,\n" +
                "      \"content\": \"枣庄市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 13\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1025,\n" +
                "      \"content\": \"东营市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 13\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1032,\n" +
                "      \"content\": \"潍坊市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 13\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1042,\n" +
                "      \"content\": \"烟台市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 13\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1053,\n" +
                "      \"content\": \"威海市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 13\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1058,\n" +
                "      \"content\": \"莱芜市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 13\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1060,\n" +
                "      \"content\": \"德州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 13\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1072,\n" +
                "      \"content\": \"临沂市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 13\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1081,\n" +
                "      \"content\": \"聊城市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 13\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1090,\n" +
                "      \"content\": \"滨州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 13\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1099,\n" +
                "      \"content\": \"菏泽市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 13\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1108,\n" +
                "      \"content\": \"日照市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 13\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1112,\n" +
                "      \"content\": \"泰安市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 13\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1114,\n" +
                "      \"content\": \"铜陵市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 14\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1116,\n" +
                "      \"content\": \"合肥市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 14\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1121,\n" +
                "      \"content\": \"淮南市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 14\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1124,\n" +
                "      \"content\": \"淮北市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 14\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1127,\n" +
                "      \"content\": \"芜湖市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 14\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1132,\n" +
                "      \"content\": \"蚌埠市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 14\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1137,\n" +
                "      \"content\": \"马鞍山市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 14\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1140,\n" +
                "      \"content\": \"安庆市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 14\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1151,\n" +
                "      \"content\": \"黄山市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 14\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1158,\n" +
                "      \"content\": \"宁波市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 15\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1159,\n" +
                "      \"content\": \"滁州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 14\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1167,\n" +
                "      \"content\": \"阜阳市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 14\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1174,\n" +
                "      \"content\": \"亳州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 14\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1180,\n" +
                "      \"content\": \"宿州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 14\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1201,\n" +
                "      \"content\": \"池州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 14\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1206,\n" +
                "      \"content\": \"六安市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 14\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1213,\n" +
                "      \"content\": \"杭州市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 15\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1233,\n" +
                "      \"content\": \"温州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 15\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1243,\n" +
                "      \"content\": \"嘉兴市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 15\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1250,\n" +
                "      \"content\": \"湖州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 15\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1255,\n" +
                "      \"content\": \"绍兴市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 15\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1262,\n" +
                "      \"content\": \"金华市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 15\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1273,\n" +
                "      \"content\": \"衢州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 15\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1280,\n" +
                "      \"content\": \"丽水市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 15\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1290,\n" +
                "      \"content\": \"台州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 15\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1298,\n" +
                "      \"content\": \"舟山市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 15\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1303,\n" +
                "      \"content\": \"福州市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 16\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1310,\n" +
                "      \"content\": \"钓鱼岛\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 84\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1315,\n" +
                "      \"content\": \"厦门市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 16\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1317,\n" +
                "      \"content\": \"三明市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 16\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1329,\n" +
                "      \"content\": \"莆田市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 16\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1332,\n" +
                "      \"content\": \"泉州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 16\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1341,\n" +
                "      \"content\": \"漳州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 16\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1352,\n" +
                "      \"content\": \"南平市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 16\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1362,\n" +
                "      \"content\": \"龙岩市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 16\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1370,\n" +
                "      \"content\": \"宁德市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 16\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1381,\n" +
                "      \"content\": \"武汉市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 17\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1387,\n" +
                "      \"content\": \"黄石市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 17\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1396,\n" +
                "      \"content\": \"襄阳市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 17\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1405,\n" +
                "      \"content\": \"十堰市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 17\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1413,\n" +
                "      \"content\": \"荆州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 17\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1421,\n" +
                "      \"content\": \"宜昌市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 17\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1432,\n" +
                "      \"content\": \"孝感市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 17\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1441,\n" +
                "      \"content\": \"黄冈市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 17\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1458,\n" +
                "      \"content\": \"咸宁市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 17\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1466,\n" +
                "      \"content\": \"恩施州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 17\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1475,\n" +
                "      \"content\": \"鄂州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 17\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1477,\n" +
                "      \"content\": \"荆门市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 17\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1479,\n" +
                "      \"content\": \"随州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 17\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1482,\n" +
                "      \"content\": \"长沙市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 18\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1488,\n" +
                "      \"content\": \"株洲市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 18\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1495,\n" +
                "      \"content\": \"湘潭市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 18\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1499,\n" +
                "      \"content\": \"韶山市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 18\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1501,\n" +
                "      \"content\": \"衡阳市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 18\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1511,\n" +
                "      \"content\": \"邵阳市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 18\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1522,\n" +
                "      \"content\": \"岳阳市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 18\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1530,\n" +
                "      \"content\": \"常德市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 18\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1540,\n" +
                "      \"content\": \"张家界市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 18\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1544,\n" +
                "      \"content\": \"郴州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 18\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1555,\n" +
                "      \"content\": \"益阳市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 18\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1560,\n" +
                "      \"content\": \"永州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 18\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1574,\n" +
                "      \"content\": \"怀化市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 18\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1586,\n" +
                "      \"content\": \"娄底市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 18\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1592,\n" +
                "      \"content\": \"湘西州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 18\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1601,\n" +
                "      \"content\": \"广州市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 19\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1607,\n" +
                "      \"content\": \"深圳市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 19\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1609,\n" +
                "      \"content\": \"珠海市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 19\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1611,\n" +
                "      \"content\": \"汕头市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 19\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1617,\n" +
                "      \"content\": \"韶关市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 19\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1627,\n" +
                "      \"content\": \"河源市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 19\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1634,\n" +
                "      \"content\": \"梅州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 19\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1643,\n" +
                "      \"content\": \"惠州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 19\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1650,\n" +
                "      \"content\": \"汕尾市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 19\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1655,\n" +
                "      \"content\": \"东莞市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 19\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1657,\n" +
                "      \"content\": \"中山市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 19\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1659,\n" +
                "      \"content\": \"江门市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 19\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1666,\n" +
                "      \"content\": \"佛山市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 19\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1672,\n" +
                "      \"content\": \"阳江市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 19\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1677,\n" +
                "      \"content\": \"湛江市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 19\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1684,\n" +
                "      \"content\": \"茂名市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 19\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1690,\n" +
                "      \"content\": \"肇庆市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 19\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1698,\n" +
                "      \"content\": \"云浮市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 19\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1704,\n" +
                "      \"content\": \"清远市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 19\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1705,\n" +
                "      \"content\": \"潮州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 19\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1709,\n" +
                "      \"content\": \"揭阳市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 19\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1715,\n" +
                "      \"content\": \"南宁市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 20\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1720,\n" +
                "      \"content\": \"柳州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 20\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1726,\n" +
                "      \"content\": \"桂林市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 20\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1740,\n" +
                "      \"content\": \"梧州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 20\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1746,\n" +
                "      \"content\": \"北海市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 20\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1749,\n" +
                "      \"content\": \"防城港市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 20\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1753,\n" +
                "      \"content\": \"钦州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 20\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1757,\n" +
                "      \"content\": \"贵港市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 20\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1761,\n" +
                "      \"content\": \"玉林市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 20\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1792,\n" +
                "      \"content\": \"贺州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 20\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1806,\n" +
                "      \"content\": \"百色市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 20\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1818,\n" +
                "      \"content\": \"河池市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 20\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1827,\n" +
                "      \"content\": \"南昌市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 21\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1832,\n" +
                "      \"content\": \"景德镇市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 21\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1836,\n" +
                "      \"content\": \"萍乡市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 21\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1842,\n" +
                "      \"content\": \"新余市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 21\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1845,\n" +
                "      \"content\": \"九江市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 21\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1857,\n" +
                "      \"content\": \"鹰潭市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 21\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1861,\n" +
                "      \"content\": \"上饶市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 21\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1874,\n" +
                "      \"content\": \"宜春市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 21\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1885,\n" +
                "      \"content\": \"抚州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 21\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1898,\n" +
                "      \"content\": \"吉安市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 21\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1911,\n" +
                "      \"content\": \"赣州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 21\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1930,\n" +
                "      \"content\": \"成都市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 22\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1946,\n" +
                "      \"content\": \"自贡市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 22\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1950,\n" +
                "      \"content\": \"攀枝花市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 22\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1954,\n" +
                "      \"content\": \"泸州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 22\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1960,\n" +
                "      \"content\": \"绵阳市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 22\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1962,\n" +
                "      \"content\": \"德阳市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 22\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1977,\n" +
                "      \"content\": \"广元市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 22\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1983,\n" +
                "      \"content\": \"遂宁市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 22\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1988,\n" +
                "      \"content\": \"内江市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 22\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 1993,\n" +
                "      \"content\": \"乐山市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 22\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2005,\n" +
                "      \"content\": \"宜宾市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 22\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2016,\n" +
                "      \"content\": \"广安市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 22\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2022,\n" +
                "      \"content\": \"南充市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 22\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2033,\n" +
                "      \"content\": \"达州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 22\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2042,\n" +
                "      \"content\": \"巴中市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 22\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2047,\n" +
                "      \"content\": \"雅安市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 22\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2058,\n" +
                "      \"content\": \"眉山市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 22\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2065,\n" +
                "      \"content\": \"资阳市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 22\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2070,\n" +
                "      \"content\": \"阿坝州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 22\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2084,\n" +
                "      \"content\": \"甘孜州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 22\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2103,\n" +
                "      \"content\": \"凉山州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 22\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2121,\n" +
                "      \"content\": \"海口市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 23\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2144,\n" +
                "      \"content\": \"贵阳市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 24\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2150,\n" +
                "      \"content\": \"六盘水市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 24\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2155,\n" +
                "      \"content\": \"遵义市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 24\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2169,\n" +
                "      \"content\": \"铜仁市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 24\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2180,\n" +
                "      \"content\": \"毕节市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 24\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2189,\n" +
                "      \"content\": \"安顺市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 24\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2196,\n" +
                "      \"content\": \"黔西南州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 24\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2205,\n" +
                "      \"content\": \"黔东南州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 24\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2222,\n" +
                "      \"content\": \"黔南州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 24\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2235,\n" +
                "      \"content\": \"昆明市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 25\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2247,\n" +
                "      \"content\": \"曲靖市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 25\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2258,\n" +
                "      \"content\": \"玉溪市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 25\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2270,\n" +
                "      \"content\": \"昭通市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 25\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2281,\n" +
                "      \"content\": \"普洱市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 25\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2291,\n" +
                "      \"content\": \"临沧市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 25\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2298,\n" +
                "      \"content\": \"保山市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 25\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2304,\n" +
                "      \"content\": \"丽江市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 25\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2309,\n" +
                "      \"content\": \"文山州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 25\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2318,\n" +
                "      \"content\": \"红河州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 25\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2332,\n" +
                "      \"content\": \"西双版纳州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 25\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2336,\n" +
                "      \"content\": \"楚雄州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 25\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2347,\n" +
                "      \"content\": \"大理州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 25\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2360,\n" +
                "      \"content\": \"德宏州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 25\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2366,\n" +
                "      \"content\": \"怒江州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 25\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2376,\n" +
                "      \"content\": \"西安市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 27\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2386,\n" +
                "      \"content\": \"铜川市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 27\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2390,\n" +
                "      \"content\": \"宝鸡市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 27\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2402,\n" +
                "      \"content\": \"咸阳市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 27\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2416,\n" +
                "      \"content\": \"渭南市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 27\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2428,\n" +
                "      \"content\": \"延安市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 27\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2442,\n" +
                "      \"content\": \"汉中市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 27\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2454,\n" +
                "      \"content\": \"榆林市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 27\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2468,\n" +
                "      \"content\": \"商洛市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 27\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2476,\n" +
                "      \"content\": \"安康市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 27\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2487,\n" +
                "      \"content\": \"兰州市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 28\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2492,\n" +
                "      \"content\": \"金昌市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 28\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2495,\n" +
                "      \"content\": \"白银市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 28\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2501,\n" +
                "      \"content\": \"天水市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 28\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2509,\n" +
                "      \"content\": \"嘉峪关市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 28\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2518,\n" +
                "      \"content\": \"平凉市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 28\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2525,\n" +
                "      \"content\": \"庆阳市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 28\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2534,\n" +
                "      \"content\": \"陇南市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 28\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2544,\n" +
                "      \"content\": \"武威市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 28\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2549,\n" +
                "      \"content\": \"张掖市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 28\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2556,\n" +
                "      \"content\": \"酒泉市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 28\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2564,\n" +
                "      \"content\": \"甘南州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 28\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2573,\n" +
                "      \"content\": \"临夏州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 28\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2580,\n" +
                "      \"content\": \"西宁市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 29\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2585,\n" +
                "      \"content\": \"海东地区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 29\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2592,\n" +
                "      \"content\": \"海北州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 29\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2597,\n" +
                "      \"content\": \"黄南州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 29\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2603,\n" +
                "      \"content\": \"海南州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 29\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2605,\n" +
                "      \"content\": \"果洛州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 29\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2612,\n" +
                "      \"content\": \"玉树州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 29\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2620,\n" +
                "      \"content\": \"海西州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 29\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2628,\n" +
                "      \"content\": \"银川市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 30\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2632,\n" +
                "      \"content\": \"石嘴山市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 30\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2637,\n" +
                "      \"content\": \"吴忠市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 30\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2644,\n" +
                "      \"content\": \"固原市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 30\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2652,\n" +
                "      \"content\": \"乌鲁木齐市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 31\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2654,\n" +
                "      \"content\": \"克拉玛依市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 31\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2656,\n" +
                "      \"content\": \"石河子市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 31\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2658,\n" +
                "      \"content\": \"吐鲁番地区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 31\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2662,\n" +
                "      \"content\": \"哈密地区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 31\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2666,\n" +
                "      \"content\": \"和田地区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 31\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2675,\n" +
                "      \"content\": \"阿克苏地区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 31\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2686,\n" +
                "      \"content\": \"喀什地区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 31\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2699,\n" +
                "      \"content\": \"克孜勒苏州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 31\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2704,\n" +
                "      \"content\": \"巴音郭楞州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 31\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2714,\n" +
                "      \"content\": \"昌吉州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 31\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2723,\n" +
                "      \"content\": \"博尔塔拉州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 31\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2727,\n" +
                "      \"content\": \"伊犁州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 31\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2736,\n" +
                "      \"content\": \"塔城地区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 31\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2744,\n" +
                "      \"content\": \"阿勒泰地区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 31\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2754,\n" +
                "      \"content\": \"香港特别行政区\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 42\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2768,\n" +
                "      \"content\": \"台湾市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 32\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2770,\n" +
                "      \"content\": \"澳门特别行政区\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 43\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2780,\n" +
                "      \"content\": \"济源市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 7\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2800,\n" +
                "      \"content\": \"海淀区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 1\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2801,\n" +
                "      \"content\": \"西城区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 1\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2802,\n" +
                "      \"content\": \"东城区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 1\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2803,\n" +
                "      \"content\": \"崇文区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 1\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2804,\n" +
                "      \"content\": \"宣武区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 1\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2805,\n" +
                "      \"content\": \"丰台区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 1\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2806,\n" +
                "      \"content\": \"石景山区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 1\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2807,\n" +
                "      \"content\": \"门头沟\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 1\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2808,\n" +
                "      \"content\": \"房山区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 1\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2809,\n" +
                "      \"content\": \"通州区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 1\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2810,\n" +
                "      \"content\": \"大兴区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 1\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2812,\n" +
                "      \"content\": \"顺义区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 1\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2813,\n" +
                "      \"content\": \"徐汇区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 2\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2814,\n" +
                "      \"content\": \"怀柔区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 1\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2815,\n" +
                "      \"content\": \"长宁区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 2\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2816,\n" +
                "      \"content\": \"密云区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 1\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2817,\n" +
                "      \"content\": \"静安区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 2\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2820,\n" +
                "      \"content\": \"闸北区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 2\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2822,\n" +
                "      \"content\": \"虹口区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 2\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2823,\n" +
                "      \"content\": \"杨浦区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 2\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2824,\n" +
                "      \"content\": \"宝山区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 2\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2825,\n" +
                "      \"content\": \"闵行区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 2\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2826,\n" +
                "      \"content\": \"嘉定区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 2\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2830,\n" +
                "      \"content\": \"浦东新区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 2\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2833,\n" +
                "      \"content\": \"青浦区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 2\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2834,\n" +
                "      \"content\": \"松江区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 2\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2835,\n" +
                "      \"content\": \"金山区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 2\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2836,\n" +
                "      \"content\": \"南汇区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 2\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2837,\n" +
                "      \"content\": \"奉贤区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 2\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2841,\n" +
                "      \"content\": \"普陀区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 2\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2900,\n" +
                "      \"content\": \"济宁市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 13\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2901,\n" +
                "      \"content\": \"昌平区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 1\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2919,\n" +
                "      \"content\": \"崇明县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 2\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2922,\n" +
                "      \"content\": \"潜江市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 17\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2951,\n" +
                "      \"content\": \"拉萨市\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 26\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2953,\n" +
                "      \"content\": \"平谷区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 1\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2971,\n" +
                "      \"content\": \"宣城市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 14\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2980,\n" +
                "      \"content\": \"天门市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 17\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2983,\n" +
                "      \"content\": \"仙桃市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 17\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2992,\n" +
                "      \"content\": \"辽源市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3034,\n" +
                "      \"content\": \"儋州市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 23\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3044,\n" +
                "      \"content\": \"来宾市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 20\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3065,\n" +
                "      \"content\": \"延庆县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 1\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3071,\n" +
                "      \"content\": \"中卫市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 30\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3074,\n" +
                "      \"content\": \"长治市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 6\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3076,\n" +
                "      \"content\": \"高新区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3080,\n" +
                "      \"content\": \"定西市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 28\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3107,\n" +
                "      \"content\": \"那曲地区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 26\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3115,\n" +
                "      \"content\": \"琼海市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 23\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3129,\n" +
                "      \"content\": \"山南地区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 26\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3137,\n" +
                "      \"content\": \"万宁市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 23\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3138,\n" +
                "      \"content\": \"昌都地区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 26\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3144,\n" +
                "      \"content\": \"日喀则地区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 26\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3154,\n" +
                "      \"content\": \"神农架林区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 17\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3168,\n" +
                "      \"content\": \"崇左市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 20\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3173,\n" +
                "      \"content\": \"东方市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 23\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3690,\n" +
                "      \"content\": \"三亚市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 23\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3698,\n" +
                "      \"content\": \"文昌市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 23\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3699,\n" +
                "      \"content\": \"五指山市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 23\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3701,\n" +
                "      \"content\": \"临高县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 23\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3702,\n" +
                "      \"content\": \"澄迈县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 23\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3703,\n" +
                "      \"content\": \"定安县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 23\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3704,\n" +
                "      \"content\": \"屯昌县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 23\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3705,\n" +
                "      \"content\": \"昌江县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 23\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3706,\n" +
                "      \"content\": \"白沙县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 23\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3707,\n" +
                "      \"content\": \"琼中县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 23\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3708,\n" +
                "      \"content\": \"陵水县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 23\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3709,\n" +
                "      \"content\": \"保亭县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 23\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3710,\n" +
                "      \"content\": \"乐东县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 23\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3711,\n" +
                "      \"content\": \"三沙市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 23\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3970,\n" +
                "      \"content\": \"阿里地区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 26\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3971,\n" +
                "      \"content\": \"林芝地区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 26\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 4108,\n" +
                "      \"content\": \"迪庆州\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 25\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 4110,\n" +
                "      \"content\": \"五家渠市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 31\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 4163,\n" +
                "      \"content\": \"博尔塔拉蒙古自治州阿拉山口口岸\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 31\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 4164,\n" +
                "      \"content\": \"城口县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 4250,\n" +
                "      \"content\": \"耒阳市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 18\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 6858,\n" +
                "      \"content\": \"铁岭市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 8\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 9999,\n" +
                "      \"content\": \"海外\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 15945,\n" +
                "      \"content\": \"阿拉尔市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 31\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 15946,\n" +
                "      \"content\": \"图木舒克市\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 31\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 48131,\n" +
                "      \"content\": \"璧山县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 48132,\n" +
                "      \"content\": \"荣昌县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 48133,\n" +
                "      \"content\": \"铜梁县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 48201,\n" +
                "      \"content\": \"合川区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 48202,\n" +
                "      \"content\": \"巴南区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 48203,\n" +
                "      \"content\": \"北碚区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 48204,\n" +
                "      \"content\": \"江津区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 48205,\n" +
                "      \"content\": \"渝北区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 48206,\n" +
                "      \"content\": \"长寿区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 48207,\n" +
                "      \"content\": \"永川区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 50950,\n" +
                "      \"content\": \"江北区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 50951,\n" +
                "      \"content\": \"南岸区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 50952,\n" +
                "      \"content\": \"九龙坡区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 50953,\n" +
                "      \"content\": \"沙坪坝区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 50954,\n" +
                "      \"content\": \"大渡口区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 50995,\n" +
                "      \"content\": \"綦江区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 51026,\n" +
                "      \"content\": \"渝中区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 51027,\n" +
                "      \"content\": \"高新区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 51028,\n" +
                "      \"content\": \"北部新区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 4\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 51035,\n" +
                "      \"content\": \"东丽区\",\n" +
                "      \"type\": 1,\n" +
                "      \"root\": 3\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 51036,\n" +
                "      \"content\": \"和平区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 3\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 51037,\n" +
                "      \"content\": \"河北区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 3\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 51038,\n" +
                "      \"content\": \"河东区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 3\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 51039,\n" +
                "      \"content\": \"河西区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 3\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 51040,\n" +
                "      \"content\": \"红桥区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 3\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 51041,\n" +
                "      \"content\": \"蓟县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 3\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 51042,\n" +
                "      \"content\": \"静海县\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 3\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 51043,\n" +
                "      \"content\": \"南开区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 3\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 51044,\n" +
                "      \"content\": \"塘沽区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 3\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 51045,\n" +
                "      \"content\": \"西青区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 3\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 51046,\n" +
                "      \"content\": \"武清区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 3\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 51047,\n" +
                "      \"content\": \"津南区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 3\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 51048,\n" +
                "      \"content\": \"汉沽区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 3\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 51049,\n" +
                "      \"content\": \"大港区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 3\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 51050,\n" +
                "      \"content\": \"北辰区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 3\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 51051,\n" +
                "      \"content\": \"宝坻区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 3\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 51052,\n" +
                "      \"content\": \"宁河区\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 3\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 999901,\n" +
                "      \"content\": \"美国\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9999\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 999902,\n" +
                "      \"content\": \"英国\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9999\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 999903,\n" +
                "      \"content\": \"法国\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9999\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 999904,\n" +
                "      \"content\": \"俄罗斯\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9999\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 999905,\n" +
                "      \"content\": \"加拿大\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9999\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 999906,\n" +
                "      \"content\": \"巴西\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9999\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 999907,\n" +
                "      \"content\": \"澳大利亚\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9999\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 999908,\n" +
                "      \"content\": \"印尼\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9999\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 999909,\n" +
                "      \"content\": \"泰国\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9999\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 999910,\n" +
                "      \"content\": \"马来西亚\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9999\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 999911,\n" +
                "      \"content\": \"新加坡菲律宾\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9999\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 999912,\n" +
                "      \"content\": \"越南\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9999\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 999913,\n" +
                "      \"content\": \"印度\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9999\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 999914,\n" +
                "      \"content\": \"日本\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9999\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 999915,\n" +
                "      \"content\": \"韩国\",\n" +
                "      \"type\": 2,\n" +
                "      \"root\": 9999\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": -1,\n" +
                "      \"content\": \"其他\",\n" +
                "      \"type\": 0,\n" +
                "      \"root\": 0\n" +
                "    }\n" +
                "  ]", clazz);
        ArrayList<String> cities = new ArrayList<>();
        // Single pass in array order. The four tests are separate ifs, not an else chain, so one
        // entry can be captured as other or buxian and also be handled by its type. Entries whose
        // type is not 0, 1 or 2 are captured by id if they match, and are otherwise ignored.
        for (ProvinceInfo pro : provinces) {
            // Example: the last array entry, id -1 with type 0, is stored here and then also
            // passes the type-0 test below, creating the final group.
            if (pro.getId() == -1) {
                other = pro;
            }
            // Example: the first array entry, id -2, is stored here. It is type 2 with root 0, so
            // the type-2 search below finds no group with id 0 and adds it nowhere.
            if (pro.getId() == -2) {
                buxian = pro;
            }
            // Type 0 starts a new group. With the embedded data, groups are created in the order
            // of ids 1 to 32, then 42, 43, 84, 9999 and -1, because other entries are interleaved
            // between those type-0 entries.
            if (pro.getType() == 0) {
                ProvinceCitys procs = new ProvinceCitys();
                procs.setName_province(pro.getContent());
                // The group takes the entry's id, which later children match against their root
                // value.
                procs.setId(pro.getId());
                provinceandcitys.add(procs);
            }
            // Type 1 is inserted at index 0 of its group's list, so it leads the list wherever it
            // sits in the array. Example for root 14: id 1114 (type 2) comes first and gives
            // [铜陵市]; id 1116 (type 1) then goes to index 0, giving [合肥市, 铜陵市]. If two type-1
            // entries shared a root, the later one would end up first.
            if (pro.getType() == 1) {
                // Linear search over all groups with no break. Every group whose id equals root
                // receives the name, so a repeated group id would get it twice. When nothing
                // matches, the name is discarded.
                for (ProvinceCitys pc : provinceandcitys) {
                    if (pro.getRoot() == pc.getId()) {
                        // Assumes getName_city() returns a list that accepts adds for a newly
                        // constructed ProvinceCitys, since no list is set on the group before this
                        // call.
                        pc.getName_city().add(0, pro.getContent());
                    }
                }
            }

            // Type 2 is appended, so siblings keep their array order after any type-1 name already
            // inserted at the front. Names are stored as plain strings, so duplicates are kept.
            // Root 4 receives 高新区 twice, from ids 3076 and 51027, and a name alone cannot tell
            // which id it came from.
            if (pro.getType() == 2) {
                // Same search as for type 1, but without an early exit, so the cost grows with the
                // number of entries times the number of groups.
                for (ProvinceCitys pc : provinceandcitys) {
                    if (pro.getRoot() == pc.getId()) {
                        pc.getName_city().add(pro.getContent());
                    }
                }
            }


        }
       // Second pass, run after every child is placed, so the buxian name lands ahead of the
       // type-1 name at index 0. Example for group 14: [合肥市, 铜陵市, …] becomes [不限, 合肥市, 铜陵市, …].
       // Every group gets it, including 84, 9999 and the -1 group, whose list was empty until now.
       for ( ProvinceCitys c:provinceandcitys){
           // Skipped when no id -2 entry was decoded, so the lists stay as the scan built them.
           if(buxian!=null) {
               c.getName_city().add(0, buxian.getContent());
           }
           // Copies the names into a new ArrayList through toArray, casting each element back to
           // String. Every element was added as a String above, so the cast holds, and the order,
           // including the prepended name, is kept.
           ArrayList<String> ls =new ArrayList<>();
           Object[] strings =c.getName_city().toArray();
           for (Object name:strings){
               ls.add((String) name);
           }
           // The group now holds the copied list in place of the one the scan filled, so later
           // reads through getName_city() see the copy.
           c.setName_city(ls);
       }

        // getStringExtra returns null when the caller sent no "location" extra. Whatever arrives
        // here is also what the first popup receives as its starting text, and what save returns
        // if the user never picks.
        tvUserInfoLocation.setText(getIntent().getStringExtra("location"));
    }


    /**
     * Registers the three handlers. They only read and write view state and the locpw field, so
     * the result depends on the order of the user's taps, not on the order of registration.
     */
    private void initEvent() {
        topbarTextBack.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // Ends the screen without setResult, so the caller receives RESULT_CANCELED and no
                // "location" data.
                finish();
            }
        });
        // Each tap builds a fresh popup seeded with the text currently shown. Reopening after a
        // pick therefore starts from the last picked value, not from the value first passed in.
        llUserInfoLocation.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // The current text is turned into a String at tap time, so later changes to the
                // view do not change what this popup was given.
                locpw = new MyInfoLocationPopupWindow(LocationActivity.this, tvUserInfoLocation.getText().toString());
                // The popup reports the chosen location string through onTimeSelect. The listener
                // is attached before showAsDropDown, so it is in place by the time the popup is
                // visible.
                locpw.setOnTimeSelectListener(new MyInfoLocationPopupWindow.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String location) {
                        // Only changes how the save control looks. Its click handler is active at
                        // every alpha value.
                        settingSave.setAlpha(1);
                        // Writes the pick into the shared text view, which the save handler later
                        // reads and the next popup receives as its starting value.
                        tvUserInfoLocation.setText(location);
                    }
                });
                // Shows the popup anchored to settingPageTopBar, placed according to that bar's
                // position on screen.
                locpw.showAsDropDown(settingPageTopBar);
            }
        });
        // Returns whatever the text view shows. If no pick was made, this is the value passed in,
        // so saving without a change still reports RESULT_OK.
        settingSave.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // toString turns the view's CharSequence into a plain String for the extra.
                String location = tvUserInfoLocation.getText().toString();
                Intent intent = new Intent();
                // Uses the same "location" key that initView reads from the launching intent, so
                // one key carries the value in both directions.
                intent.putExtra("location", location);
                // setResult must run before finish so the result is recorded when the caller is
                // resumed. After finish, a result set here would not reach the caller.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
