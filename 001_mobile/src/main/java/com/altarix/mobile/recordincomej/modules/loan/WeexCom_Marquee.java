/*
 * A custom Weex component whose host view is an inflated layout holding a MarqueeView. The marquee
 * scrolls notices built from a shuffled name list and a shuffled prefix list, combined with random
 * digits and a random amount. The result is an HTML-styled Spanned per name. The host view has a
 * fixed height.
 */
package com.altarix.mobile.recordincomej.modules.loan;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincomej.R;
import com.sunfusheng.marqueeview.MarqueeView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WeexCom_Marquee extends WXComponent{

    MarqueeView marqueeView;
    View container;

    public static String[] loanNames = {"飞贷-大额贷款","闪银-学生贷","闪银-信用贷","闪电借款-小额现金贷","钱站-白领贷","量化派-信用钱包","还呗-信用卡代还","贷款王-现金贷","融360-信用贷","给你花-学生贷","给你花-信用贷","积木盒子-读秒","现金巴士-十万火急","拍拍贷-极速贷","拍拍贷-学生贷","手机贷-小额贷","我来贷-极速贷","平安普惠-应急贷","平安普惠-i贷","宜人贷-大额贷","好贷-贷款专家","名校贷-小额极速贷","名校贷-小额低息贷","名校贷-大额极速贷","叮当贷-极速贷","发薪贷-小额应急贷","卡卡贷-信用卡代还","功夫贷-信用贷","信而富-现金贷","你我贷-嘉英贷","你我贷-嘉卡贷"};

    /**
     * There are 38 three-digit prefixes against 31 names (one prefix appears twice), so every
     * index the name loop reads exists in this list.
     */
    public static String[] loanTels = {"134","135","136","137","138","139","147","150","151","152","157","158","159","178","182","183","184","187","188","130","131","132","145","155","156","175","176","185","186","133","134","149","153","173","177","180","181","189"};

    public WeexCom_Marquee(WXSDKInstance instance, WXDomObject node, WXVContainer parent, boolean lazy) {
        super(instance, node, parent, lazy);
    }

    @Override
    protected android.view.View initComponentHostView(@NonNull Context context){
        container = android.view.View.inflate(getContext(), R.layout.maingpage_loan_marquee_com, null);
        marqueeView = (MarqueeView) container.findViewById(R.id.marquee_view);
        List<Spanned> list = new ArrayList<>();
        List<String> nameLs = Arrays.asList(loanNames);
        List<String> telLs = Arrays.asList(loanTels);
        // Arrays.asList returns a fixed-size view backed by the array. Shuffling therefore
        // reorders the static loanNames and loanTels arrays themselves, and each new component
        // starts from the order the previous one left.
        Collections.shuffle(nameLs);
        Collections.shuffle(telLs);

        // One notice is built per name. For example, the prefix "138", then "****", then a number
        // in 9000..9999 such as 9421, then the name in blue, then an amount in 0..99999 formatted
        // through %d in orange.
        for (int i = 0; i< nameLs.size(); i++) {
            Spanned marqueeStr = Html.fromHtml(String.format(telLs.get(i)
                    +"****"+ (int) (Math.random()*1000 + 9000) +"在<font color=\"#267aeb\">"
                    +nameLs.get(i)+"</font>成功借款"+
                    "<font color=\"#e9530a\">%d</>元", (int) (Math.random() * 100000)));
            list.add(marqueeStr);
        }

        marqueeView.setNotices(list);
        marqueeView.start();

        // The width matches the parent, and the height is fixed at 30dp converted to pixels by
        // AsdUtility.dip2px.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AsdUtility.dip2px(30));
        container.setLayoutParams(layoutParams);
        return container;
    }

    @Override
    public android.view.View getHostView() {
        return super.getHostView();
    }
}
