/*
 * Static helpers that turn server codes into things the screens show: roles, membership levels,
 * payment types and ways, and audit and cash statuses become Chinese labels, mipmap or drawable
 * ids and color ids. The class also builds the fixed home-page module lists for each role, copies
 * AMap search results into TipSelect objects, and saves or downloads bitmaps. There are no fields,
 * so calls share no state. Every code lookup starts from "" or 0 and returns that for an unknown
 * code. The two image-saving methods write a JPEG to external storage, register it with MediaStore
 * and broadcast a media scan, all on the calling thread.
 */
package com.pridenia.gx.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.github.mikephil.charting.data.Entry;
import com.pridenia.gx.R;
import com.pridenia.gx.model.AuditLog;
import com.pridenia.gx.model.Members;
import com.pridenia.gx.model.Module;
import com.pridenia.gx.model.PoiItemSelect;
import com.pridenia.gx.model.TipSelect;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DataTransform {

    /**
     * 拨打电话
     *
     * @param phone    电话号码
     * @param context  上下文
     */
    public static void call(String phone, Context context) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        // A SecurityException from startActivity is logged and swallowed, so the caller gets no
        // signal either way.
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The number is appended as given, with no encoding: "123" becomes "tel:123".
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            context.startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据接口命名 转为中文字符
     * @param identify      身份类型（老板、店长、店员）
     * @return              转化的汉字
     */
    public static String getIdentifyStr(String identify) {
        String str = "";
        // A String switch throws NullPointerException when identify is null. Any other unknown
        // role falls through, and the method returns the empty string.
        switch (identify) {
            case "owner":     //老板
                str = "老板";
                break;
            case "manager":   //店长
                str = "店长";
                break;
            case "member":    //店员
                str = "店员";
                break;
        }
        return str;
    }

    /**
     * 根据接口命名 转为图片资源id
     *
     * @param identify 身份类型（老板、店长、店员）
     * @return 要设置的背景图片
     */
    public static int getIdentifyImg(String identify) {
        // 0 is never a valid resource id, so an unknown role yields an id that names no image.
        int img = 0;
        switch (identify) {
            case "owner":     //老板
                img = R.mipmap.gx_ic_lb;
                break;
            case "manager":   //店长
                img = R.mipmap.gx_ic_dz;
                break;
            case "member":    //店员
                img = R.mipmap.gx_ic_dy;
                break;
        }
        return img;
    }

    /**
     * 根据接口命名 转为图片资源id
     *
     * @param level 身份类型
     * @return 要设置的背景图片
     */
    public static int getLevelImg(String level) {
        int img = 0;
        // Level keys are "unionOwner", "general" and "gold", which differ from the role keys
        // above. The inline comments pair each level with a card colour, and the level methods
        // below reuse the same three keys.
        switch (level) {
            case "unionOwner":      //联盟主       金色
                img = R.mipmap.gx_bg_identify_2;
                break;
            case "general":         //普通会员     白色
                img = R.mipmap.gx_bg_identify_3;
                break;
            case "gold":            //黄金会员     黄色
                img = R.mipmap.gx_bg_identify_1;
                break;
        }
        return img;
    }

    /**
     * 根据会员等级设置我的界面的背景
     *
     * @param level 会员等级     金色、黄色、白色
     * @return 背景
     */
    public static int getMyBg1(String level) {
        int bg = 0;
        // unionOwner and gold both map to gx_bg_my1, so only general gets a distinct background
        // here. getMyBg2 gives each of the three levels its own image.
        switch (level) {
            case "unionOwner":      //联盟主       黄金
                bg = R.mipmap.gx_bg_my1;
                break;
            case "general":         //普通会员     白银
                bg = R.mipmap.gx_bg_my2;
                break;
            case "gold":            //黄金会员     黄金
                bg = R.mipmap.gx_bg_my1;
                break;
        }
        return bg;
    }

    /**
     * 根据会员等级设置我的界面的背景
     *
     * @param level 会员等级     金色、黄色、白色
     * @return 背景
     */
    public static int getMyBg2(String level) {
        int bg = 0;
        switch (level) {
            case "unionOwner":      //联盟主       金色
                bg = R.mipmap.gx_bg_my_2;
                break;
            case "general":         //普通会员     白色
                bg = R.mipmap.gx_bg_my_3;
                break;
            case "gold":            //黄金会员     黄色
                bg = R.mipmap.gx_bg_my_1;
                break;
        }
        return bg;
    }

    /**
     * 根据会员等级 设置电话文字的颜色
     *
     * @param level  会员等级    金色、黄色、白色
     * @return       要设置的颜色ID
     */
    public static int getPhoneTextColor(String level) {
        int color = 0;
        // Only general gets white phone text; unionOwner and gold share black_1e.
        switch (level) {
            case "unionOwner"://联盟主       金色
                color = R.color.black_1e;
                break;
            case "general":   //普通会员     白色
                color = R.color.white;
                break;
            case "gold":      //黄金会员     黄色
                color = R.color.black_1e;
                break;
        }
        return color;
    }


    /**
     * 根据会员等级 设置文字的颜色
     *
     * @param level  会员等级    金色、黄色、白色
     * @return       要设置的颜色ID
     */
    public static int getTextColor(String level) {
        int color = 0;
        // Compared with getPhoneTextColor, gold and general swap: here gold gets white and general
        // gets black_1e, while unionOwner gets brown_1.
        switch (level) {
            case "unionOwner"://联盟主       金色
                color = R.color.brown_1;
                break;
            case "general":   //普通会员     白色
                color = R.color.black_1e;
                break;
            case "gold":      //黄金会员     黄色
                color = R.color.white;
                break;
        }
        return color;
    }

    /**
     * 根据会员等级 设置文字的颜色
     *
     * @param level  会员等级    金色、黄色、白色
     * @return       要设置的颜色ID
     */
    public static int getSelectShopTextColor(String level) {
        int color = 0;
        // Gives the same unionOwner and gold colours as getTextColor and differs only for general,
        // which gets yellow_text1. It pairs with getSelectShopBg, which returns the background for
        // the same level.
        switch (level) {
            case "unionOwner"://联盟主       金色
                color = R.color.brown_1;
                break;
            case "general":   //普通会员     白色
                color = R.color.yellow_text1;
                break;
            case "gold":      //黄金会员     黄色
                color = R.color.white;
                break;
        }
        return color;
    }

    /**
     * 根据会员等级 设置背景
     *
     * @param level  会员等级    金色、黄色、白色
     * @return       要设置的背景ID
     */
    public static int getSelectShopBg(String level) {
        int bg = 0;
        // Returns R.drawable ids rather than mipmap ids, unlike the other level lookups. The
        // drawable numbers do not follow case order: gold gets _1, unionOwner gets _2 and general
        // gets _3.
        switch (level) {
            case "unionOwner"://联盟主       金色
                bg = R.drawable.corner_my_2_200;
                break;
            case "general":   //普通会员     白色
                bg = R.drawable.corner_my_3_200;
                break;
            case "gold":      //黄金会员     黄色
                bg = R.drawable.corner_my_1_200;
                break;
        }
        return bg;
    }

    /**
     * 根据接口命名 转为中文字符
     * @param type      交易类型（消费，购卡，礼包）
     * @return          转化的汉字
     */
    public static String getSettlementTypeStr(String type) {
        String str = "";
        // Only three settlement keys are known. "gift" is recognised here but not by
        // getPaymentTypeStr.
        switch (type) {
            case "buy_card":     //购卡
                str = "购卡";
                break;
            case "payment":      //消费
                str = "消费";
                break;
            case "gift":         //礼包
                str = "礼包";
                break;
        }
        return str;
    }

    /**
     * 根据接口命名 转为中文字符
     * @param type      交易类型
     * @return          转化的汉字
     */
    public static String getPaymentTypeStr(String type) {
        String str = "";
        // "buy_card" and "payment" give the same labels as in getSettlementTypeStr. "refund" here
        // gives 退款, while the same key in getPaymentWayStr gives 原路退回.
        switch (type) {
            case "buy_card":     //购卡
                str = "购卡";
                break;
            case "payment":      //消费
                str = "消费";
                break;
            case "refund":      //退款
                str = "退款";
                break;
            case "other":      //其他
                str = "其他";
                break;
            case "red_bag":      //红包
                str = "红包";
                break;
            case "employee":      //店员引客
                str = "店员引客";
                break;
            case "union_store":      //互联引客
                str = "互联引客";
                break;
            case "store_buyer":      //会员引客
                str = "会员引客";
                break;
            case "e_card":      //e卡支付
                str = "e卡支付";
                break;
        }
        return str;
    }

    /**
     * 根据接口命名 转为中文字符
     * @param type      交易方式（支付宝、微信、原路退回、其他、e卡支付）
     * @return          转化的汉字
     */
    public static String getPaymentWayStr(String type) {
        String str = "";
        // The key sets of this method and getPaymentTypeStr overlap on "refund", "other" and
        // "e_card". For "other" and "e_card" both methods return the same label.
        switch (type) {
            case "wechat":      //微信
                str = "微信";
                break;
            case "alipay":      //支付宝
                str = "支付宝";
                break;
            case "refund":      //原路退回
                str = "原路退回";
                break;
            case "other":       //其他
                str = "其他";
                break;
            case "e_card":       //e卡支付
                str = "e卡支付";
                break;
        }
        return str;
    }

    /**
     * 根据接口命名 转为中文字符
     * @param type      e卡交易类型
     * @return          转化的汉字
     */
    public static String getECardTypeStr(String type) {
        String str = "";
        // Recognises only two of the getPaymentTypeStr keys and returns the same labels for them.
        switch (type) {
            case "payment":      //消费
                str = "消费";
                break;
            case "other":       //其他
                str = "其他";
                break;
        }
        return str;
    }

    /**
     * 根据接口命名 转为中文字符
     * @param type      e卡交易方式
     * @return          转化的汉字
     */
    public static String getECardWayStr(String type) {
        String str = "";
        // For both of its keys this returns the same text as getPaymentWayStr.
        switch (type) {
            case "e_card":      //e卡支付
                str = "e卡支付";
                break;
            case "other":       //其他
                str = "其他";
                break;
        }
        return str;
    }

    /**
     * 获取选择的员工
     * @param members   原员工列表
     * @return          选择的员工列表
     */
    public static List<Members> getSelectMember(List<Members> members) {
        // Keeps the original order and adds the same Members references, not copies, so changes to
        // a returned member also show in the source list. An empty input gives an empty list.
        List<Members> selectMembers = new ArrayList<>();
        for (Members member : members) {
            if (member.isSelect()) {
                selectMembers.add(member);
            }
        }
        return selectMembers;
    }

    /**
     * 获取员工ID
     * @param members   员工列表
     * @return          员工ID列表
     */
    public static List<String> getSelectMemberId(List<Members> members) {
        // Collects the id of every member given, without looking at isSelect. Duplicate or null
        // ids are kept in input order.
        List<String> ids = new ArrayList<>();
        for (Members member : members) {
            ids.add(member.getId());
        }
        return ids;
    }

    /**
     * 将图片转为字符串
     * @param imgs                  所有图片的地址
     * @return                      用逗号分隔的图片地址
     */
    public static String getImgsString(List<String> imgs) {
        // Joins the entries with commas, using an empty accumulator to mean that nothing has been
        // added yet. So a leading empty entry adds nothing: ["", "a", "b"] gives "a,b". An empty
        // entry later keeps its slot: ["a", "", "b"] gives "a,,b". An empty list gives "".
        String allImg = "";
        for (String img : imgs) {
            if (allImg.equals("")) {//判断是否为第一个，第一个图片的时候 不需要加逗号
                allImg = img;
            } else {
                allImg = allImg + "," + img;
            }
        }
        return allImg;
    }

    /**
     * 获取原来的图片列表
     * @param imgs                  所有图片
     * @return                      原图片列表
     */
    public static List<String> getOldImgs(List<String> imgs) {
        // Keeps, in order, the entries that RegexUtils.checkURL accepts, which the Javadoc calls
        // the original images.
        List<String> oldImgs = new ArrayList<>();
        for (String img : imgs) {
            if (RegexUtils.checkURL(img)) {
                oldImgs.add(img);
            }
        }
        return oldImgs;
    }

    /**
     * 获取新上传的图片列表
     * @param imgs                  所有图片
     * @return                      新上传的图片列表
     */
    public static List<String> getNewImgs(List<String> imgs) {
        // The local oldImgs collects the new entries here.
        List<String> oldImgs = new ArrayList<>();
        for (String img : imgs) {
            // An entry is kept only when checkURL rejects it and it is not the literal "000000".
            // So this result and getOldImgs never share an entry, and "000000" appears in neither
            // unless checkURL accepts it.
            if (!RegexUtils.checkURL(img) && !img.equals("000000")) {
                oldImgs.add(img);
            }
        }
        return oldImgs;
    }

    /**
     * 将认证类型转为中文
     * @param type      认证类型
     * @return          中文
     */
    public static String getCashOwnerStr(String type) {
        String str = "";
        // Only ENTERPRISE and PERSONAL_COMMERCIAL have labels. PERSONAL, which getMerchantType
        // knows, returns "" here.
        switch (type) {
            case "ENTERPRISE":
                str = "法人代表认证";//                       企业认证
                break;
            case "PERSONAL_COMMERCIAL":
                str = "经营者认证";//                         个体户认证
                break;
        }
        return str;
    }

    /**
     * 将完善情况转为中文
     * @param status    完善状态
     * @return          中文
     */
    public static String getCashLegalizeStatus(String status) {
        String str = "";
        // Status arrives as the strings "0" and "1", not as ints. getCashLegalizeColor takes the
        // same strings and returns yellow_text1 for "0" and green_text2 for "1".
        switch (status) {
            case "0":
                str = "未完善";
                break;
            case "1":
                str = "已完善";
                break;
        }
        return str;
    }

    /**
     * 将完善情况转为对应颜色
     * @param status    完善状态
     * @return          颜色id
     */
    public static int getCashLegalizeColor(String status) {
        int color = 0;
        switch (status) {
            case "0":
                color = R.color.yellow_text1;
                break;
            case "1":
                color = R.color.green_text2;
                break;
        }
        return color;
    }

    /**
     * 获取最新的请求
     * @param logs      所有的请求
     * @return          最新的请求
     */
    public static AuditLog getMaxLog(List<AuditLog> logs) {
        // Returns a new AuditLog built from the newest entry, not the entry itself. Only channel
        // code, content, createdAt, settlement type and status are copied. For an empty list
        // nothing is copied and the bare new object comes back.
        AuditLog log = new AuditLog();
        if (logs.size() > 0) {
            long max = logs.get(0).getCreatedAt();
            for (int i = 0; i < logs.size(); i++) {
                // Because the test is >=, the last of several entries sharing the top createdAt
                // wins. With times [5, 9, 9], index 0 copies, index 1 (9 >= 5) copies, and index 2
                // (9 >= 9) copies last. Index 0 always matches, since max starts at its own value.
                if (Long.valueOf(logs.get(i).getCreatedAt()) >= Long.valueOf(max)) {
                    max = logs.get(i).getCreatedAt();
                    log.setChannelCode(logs.get(i).getChannelCode());
                    log.setContent(logs.get(i).getContent());
                    log.setCreatedAt(logs.get(i).getCreatedAt());
                    log.setSettlementType(logs.get(i).getSettlementType());
                    log.setStatus(logs.get(i).getStatus());
                }
            }
        }
        return log;
    }

    /**
     * 将认证类型转为中文
     * @param type      认证类型
     * @return          中文
     */
    public static String getMerchantType(String type) {
        String str = "";
        // Returns bracketed labels, for example "ENTERPRISE" gives "【企业】". getMerchantType2 gives
        // first-person wording for the same three keys, and getSelectBusiness gives the matching
        // image.
        switch (type) {
            case "PERSONAL":
                str = "【个人】";
                break;
            case "ENTERPRISE":
                str = "【企业】";
                break;
            case "PERSONAL_COMMERCIAL":
                str = "【个体户】";
                break;
        }
        return str;
    }

    /**
     * 将认证类型转为对应的背景
     * @param type      认证类型
     * @return          背景图片
     */
    public static int getSelectBusiness(String type) {
        int image = 0;
        // The image numbers do not follow case order: PERSONAL gets gx_business_1,
        // PERSONAL_COMMERCIAL gets gx_business_2 and ENTERPRISE gets gx_business_3.
        switch (type) {
            case "PERSONAL":
                image = R.mipmap.gx_business_1;
                break;
            case "ENTERPRISE":
                image = R.mipmap.gx_business_3;
                break;
            case "PERSONAL_COMMERCIAL":
                image = R.mipmap.gx_business_2;
                break;
        }
        return image;
    }

    /**
     * 将认证类型转为中文
     * @param type      认证类型
     * @return          中文
     */
    public static String getMerchantType2(String type) {
        String str = "";
        switch (type) {
            case "PERSONAL":
                str = "我是个人";
                break;
            case "ENTERPRISE":
                str = "我是企业";
                break;
            case "PERSONAL_COMMERCIAL":
                str = "我是个体户";
                break;
        }
        return str;
    }

    /**
     * 将搜索到的TIP数据转为TIPSelect数据
     * @param tips                  原数据
     * @return                      转换后的数据
     */
    public static List<TipSelect> getTipSelect(List<Tip> tips) {
        // Copies each AMap Tip field by field into a new TipSelect, one per Tip and in the same
        // order. getPoiID feeds setID and getPoint feeds setPostion. An empty input gives an empty
        // list.
        List<TipSelect> tipSelects = new ArrayList<>();
        for (Tip tip : tips) {
            TipSelect tipSelect = new TipSelect();
            tipSelect.setAdcode(tip.getAdcode());
            tipSelect.setAddress(tip.getAddress());
            tipSelect.setDistrict(tip.getDistrict());
            tipSelect.setID(tip.getPoiID());
            tipSelect.setPostion(tip.getPoint());
            tipSelect.setName(tip.getName());
            tipSelect.setTypeCode(tip.getTypeCode());
            tipSelects.add(tipSelect);
        }
        return tipSelects;
    }

    /**
     * 将搜索到的PoiItem数据转为TIPSelect数据
     * @param items                 原数据
     * @return                      转换后的数据
     */
    public static List<TipSelect> getTipSelect2(List<PoiItem> items) {
        // Does the same mapping for PoiItem, but getSnippet fills both address and district.
        // getTitle supplies the name and getLatLonPoint the position.
        List<TipSelect> tipSelects = new ArrayList<>();
        for (PoiItem item : items) {
            TipSelect tipSelect = new TipSelect();
            tipSelect.setAdcode(item.getAdCode());
            tipSelect.setAddress(item.getSnippet());
            tipSelect.setDistrict(item.getSnippet());
            tipSelect.setID(item.getPoiId());
            tipSelect.setPostion(item.getLatLonPoint());
            tipSelect.setName(item.getTitle());
            tipSelect.setTypeCode(item.getTypeCode());
            tipSelects.add(tipSelect);
        }
        return tipSelects;
    }

    /**
     * 返回空的PoiItemSelect列表
     * @param items                 原数据
     * @return                      空列表
     */
    public static List<PoiItemSelect> getTipSelect3(List<PoiItem> items) {
        List<PoiItemSelect> tipSelects = new ArrayList<>();
        for (PoiItem item : items) {
        }
        return tipSelects;
    }

    /**
     * 保存图片
     *
     * @param context   上下文
     * @param bit       要保存的图片
     * @return          保存的文件
     */
    public static File saveBitmap(Context context, Bitmap bit) {
        // Files go under an "image" folder at the external storage root. mkdir creates only that
        // one level and its result is ignored. If the folder is missing, opening the stream fails,
        // and the catch below logs it.
        File file = new File(Environment.getExternalStorageDirectory(),
                "image");
        if (!file.exists()) {
            file.mkdir();
        }
        // The name is the current time in milliseconds plus ".jpg", so calls normally get distinct
        // files. Two calls in the same millisecond would write to the same name.
        String fileName = System.currentTimeMillis() + ".jpg";
        File bitFile = new File(file, fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(bitFile);
            // Quality 100 is the top of the 0–100 range compress accepts. Any failure to open or
            // write is logged, and the method carries on to register and return bitFile.
            bit.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // close runs even after an exception and accepts the null fos left when the stream
            // never opened.
            close(fos);
        }

        try {
            // Adds the file to the MediaStore images collection with fileName as its title. The
            // returned value is ignored, and a FileNotFoundException is only logged.
            MediaStore.Images.Media.insertImage(context
                    .getContentResolver(), bitFile.getAbsolutePath(), fileName,
                    null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file:///sdcard/"));
        context.sendBroadcast(intent);
        return bitFile;
    }

    /**
     * 配置老板使用的首页功能
     * @return 功能列表
     */
    public static List<Module> setOwnerModule1() {
        // Builds the owner's first row, whose entries have type keys "attract", "ecard", "redbag"
        // and "reward", in list order. The numbers in the variable names do not follow that order.
        // Each call builds new Module objects, so callers can change one list without touching
        // another.
        List<Module> list = new ArrayList<>();
        Module module1 = new Module();
        module1.setName("引客");
        module1.setPic(R.mipmap.gx_yk);
        module1.setType("attract");
        list.add(module1);
        Module module6 = new Module();
        module6.setName("锁客");
        module6.setPic(R.mipmap.gx_sk);
        module6.setType("ecard");
        list.add(module6);
        Module module2 = new Module();
        module2.setName("红包");
        module2.setPic(R.mipmap.gx_hb);
        module2.setType("redbag");
        list.add(module2);
        Module module3 = new Module();
        module3.setName("消费奖励");
        module3.setPic(R.mipmap.gx_xfjl);
        module3.setType("reward");
        list.add(module3);
        return list;
    }

    /**
     * 配置老板使用的首页功能
     * @return 功能列表
     */
    public static List<Module> setOwnerModule2() {
        // The owner's second row holds union, storeBuyer, achievement and storeAccount, the same
        // four entries as setAdminModule2.
        List<Module> list2 = new ArrayList<>();
        Module module4 = new Module();
        module4.setName("互联商家");
        module4.setPic(R.mipmap.gx_hlsj);
        module4.setType("union");
        list2.add(module4);
        Module module5 = new Module();
        module5.setName("会员经营");
        module5.setPic(R.mipmap.gx_hyjy);
        module5.setType("storeBuyer");
        list2.add(module5);
        Module module8 = new Module();
        module8.setName("业绩管理");
        module8.setPic(R.mipmap.gx_yjgl);
        module8.setType("achievement");
        list2.add(module8);
        Module module10 = new Module();
        module10.setName("员工管理");
        module10.setPic(R.mipmap.gx_dygl);
        module10.setType("storeAccount");
        list2.add(module10);
        return list2;
    }

    /**
     * 配置老板使用的首页功能
     * @return 功能列表
     */
    public static List<Module> setOwnerModule3() {
        // This is the only list with the "cashier" entry. setAdminModule3 is this list without it,
        // and setManagerModule3 also drops "ensure".
        List<Module> list2 = new ArrayList<>();
        Module module44 = new Module();
        module44.setName("收银信息");
        module44.setPic(R.mipmap.gx_syxx);
        module44.setType("cashier");
        list2.add(module44);

        Module module55 = new Module();
        module55.setName("商家工具");
        module55.setPic(R.mipmap.gx_sjgj);
        module55.setType("merchantTool");
        list2.add(module55);

        Module module4 = new Module();
        module4.setName("保障计划");
        module4.setPic(R.mipmap.gx_bzjh);
        module4.setType("ensure");
        list2.add(module4);
        Module module41 = new Module();
        module41.setName("信用卡申请");
        module41.setPic(R.mipmap.gx_xyksq);
        module41.setType("creditCard");
        list2.add(module41);
        return list2;
    }

    /**
     * 配置掌柜使用的首页功能
     * @return 功能列表
     */
    public static List<Module> setAdminModule1() {
        // Has the same names, icons and types in the same order as setOwnerModule1 and
        // setManagerModule1.
        List<Module> list1 = new ArrayList<>();
        Module module7 = new Module();
        module7.setName("引客");
        module7.setPic(R.mipmap.gx_yk);
        module7.setType("attract");
        list1.add(module7);
        Module module61 = new Module();
        module61.setName("锁客");
        module61.setPic(R.mipmap.gx_sk);
        module61.setType("ecard");
        list1.add(module61);
        Module module9 = new Module();
        module9.setName("红包");
        module9.setPic(R.mipmap.gx_hb);
        module9.setType("redbag");
        list1.add(module9);
        Module module11 = new Module();
        module11.setName("消费奖励");
        module11.setPic(R.mipmap.gx_xfjl);
        module11.setType("reward");
        list1.add(module11);
        return list1;
    }

    /**
     * 配置掌柜使用的首页功能
     * @return 功能列表
     */
    public static List<Module> setAdminModule2() {
        // Matches setOwnerModule2 entry for entry.
        List<Module> list1 = new ArrayList<>();
        Module module4 = new Module();
        module4.setName("互联商家");
        module4.setPic(R.mipmap.gx_hlsj);
        module4.setType("union");
        list1.add(module4);
        Module module40 = new Module();
        module40.setName("会员经营");
        module40.setPic(R.mipmap.gx_hyjy);
        module40.setType("storeBuyer");
        list1.add(module40);
        Module module42 = new Module();
        module42.setName("业绩管理");
        module42.setPic(R.mipmap.gx_yjgl);
        module42.setType("achievement");
        list1.add(module42);
        Module module43 = new Module();
        module43.setName("员工管理");
        module43.setPic(R.mipmap.gx_dygl);
        module43.setType("storeAccount");
        list1.add(module43);
        return list1;
    }

    /**
     * 配置掌柜使用的首页功能
     * @return 功能列表
     */
    public static List<Module> setAdminModule3() {
        // Holds merchantTool, ensure and creditCard, which is setOwnerModule3 minus cashier.
        List<Module> list1 = new ArrayList<>();

        Module module5551 = new Module();
        module5551.setName("商家工具");
        module5551.setPic(R.mipmap.gx_sjgj);
        module5551.setType("merchantTool");
        list1.add(module5551);

        Module module4 = new Module();
        module4.setName("保障计划");
        module4.setPic(R.mipmap.gx_bzjh);
        module4.setType("ensure");
        list1.add(module4);
        Module module41 = new Module();
        module41.setName("信用卡申请");
        module41.setPic(R.mipmap.gx_xyksq);
        module41.setType("creditCard");
        list1.add(module41);
        return list1;
    }

    /**
     * 配置店长使用的首页功能
     * @return 功能列表
     */
    public static List<Module> setManagerModule1() {
        // Gives managers the same four first-row entries as owners and admins.
        List<Module> list1 = new ArrayList<>();
        Module module7 = new Module();
        module7.setName("引客");
        module7.setPic(R.mipmap.gx_yk);
        module7.setType("attract");
        list1.add(module7);
        Module module61 = new Module();
        module61.setName("锁客");
        module61.setPic(R.mipmap.gx_sk);
        module61.setType("ecard");
        list1.add(module61);
        Module module9 = new Module();
        module9.setName("红包");
        module9.setPic(R.mipmap.gx_hb);
        module9.setType("redbag");
        list1.add(module9);
        Module module11 = new Module();
        module11.setName("消费奖励");
        module11.setPic(R.mipmap.gx_xfjl);
        module11.setType("reward");
        list1.add(module11);
        return list1;
    }

    /**
     * 配置店长使用的首页功能
     * @return 功能列表
     */
    public static List<Module> setManagerModule2() {
        // Managers get only storeBuyer and storeAccount from the second-row set; union and
        // achievement are left out.
        List<Module> list1 = new ArrayList<>();
        Module module4 = new Module();
        module4.setName("会员经营");
        module4.setPic(R.mipmap.gx_hyjy);
        module4.setType("storeBuyer");
        list1.add(module4);
        Module module40 = new Module();
        module40.setName("员工管理");
        module40.setPic(R.mipmap.gx_dygl);
        module40.setType("storeAccount");
        list1.add(module40);
        return list1;
    }

    /**
     * 配置店长使用的首页功能
     * @return 功能列表
     */
    public static List<Module> setManagerModule3() {
        // Holds merchantTool and creditCard only, with no ensure or cashier.
        List<Module> list1 = new ArrayList<>();

        Module module4555 = new Module();
        module4555.setName("商家工具");
        module4555.setPic(R.mipmap.gx_sjgj);
        module4555.setType("merchantTool");
        list1.add(module4555);
        Module module41 = new Module();
        module41.setName("信用卡申请");
        module41.setPic(R.mipmap.gx_xyksq);
        module41.setType("creditCard");
        list1.add(module41);
        return list1;
    }

    /**
     * 配置店员有的首页功能
     * @return 功能列表
     */
    public static List<Module> setMemberModule1() {
        // Members get one entry per row: attract here, storeBuyer in setMemberModule2 and
        // creditCard in setMemberModule3.
        List<Module> list1 = new ArrayList<>();
        Module module7 = new Module();
        module7.setName("引客");
        module7.setPic(R.mipmap.gx_yk);
        module7.setType("attract");
        list1.add(module7);
        return list1;
    }

    /**
     * 配置店员有的首页功能
     * @return 功能列表
     */
    public static List<Module> setMemberModule2() {
        List<Module> list1 = new ArrayList<>();
        Module module4 = new Module();
        module4.setName("会员经营");
        module4.setPic(R.mipmap.gx_hyjy);
        module4.setType("storeBuyer");
        list1.add(module4);
        return list1;
    }

    /**
     * 配置店员有的首页功能
     * @return 功能列表
     */
    public static List<Module> setMemberModule3() {
        List<Module> list1 = new ArrayList<>();
        Module module41 = new Module();
        module41.setName("信用卡申请");
        module41.setPic(R.mipmap.gx_xyksq);
        module41.setType("creditCard");
        list1.add(module41);
        return list1;
    }

    /**
     * 初始化图表的数据 待显示的点
     *
     * @param m 最大数据
     * @return 结果
     */
    public static List<Entry> getChartList(int m) {
        List<Entry> datas = new ArrayList<>();
        // Builds m + 1 zero-valued points with x running from 0 to m inclusive. For example, m = 3
        // gives (0,0), (1,0), (2,0), (3,0). A negative m gives an empty list.
        for (int i = 0; i <= m; i++) {
            // Integer.valueOf boxes i, which is then unboxed and widened to float for the Entry x
            // value.
            Entry entry = new Entry(Integer.valueOf(i), 0);
            datas.add(entry);
        }
        return datas;
    }

    /**
     * 保存图片到相册
     *
     * @param c    Context environment
     * @param bit  Bitmap
     * @param path 文件名（不含扩展名）
     * @return     图片文件的 Uri
     */
    public static Uri saveImageToPhotos(Context c, Bitmap bit, String path) {
        // Uses a fixed "pridenia" folder at the external storage root, separate from saveBitmap's
        // "image" folder, with the same single-level mkdir.
        File file = new File(Environment.getExternalStorageDirectory(), "pridenia");
        if (!file.exists()) {
            file.mkdir();
        }
        // A second save with the same path replaces the earlier file; path "qr" writes
        // pridenia/qr.jpg.
        String fileName = path + ".jpg";
        File bitFile = new File(file, fileName);
        FileOutputStream fos = null;
        // Open and write errors are logged and swallowed. The method still goes on, so the
        // returned Uri can point at a missing, empty or partial file.
        try {
            fos = new FileOutputStream(bitFile);
            bit.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(fos);
        }

        // This is the only step that can make the method return null: insertImage throwing
        // FileNotFoundException.
        try {
            MediaStore.Images.Media.insertImage(c.getContentResolver(), bitFile.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(bitFile);
        intent.setData(uri);
        c.sendBroadcast(intent);
        return uri;
    }

    /**
     * Closes a stream the image methods opened, if any; a failed close is only logged.
     */
    private static void close(Closeable stream) {
        // A null stream is skipped, which covers a FileOutputStream or InputStream whose creation
        // threw.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 方法描述：根据网络地址获取 bitmap
     *
     * @param path bitmap 地址
     * @return 返回结果
     */
    public static final Bitmap returnBitMap(String path) {
        // Downloads synchronously on the calling thread. On Android's main thread this throws
        // NetworkOnMainThreadException, which neither catch handles, so callers need a background
        // thread.
        URL url = null;
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            // A path that is not a valid URL raises MalformedURLException, which is logged, and
            // null is returned.
            url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            // decodeStream returns null when the bytes are not a decodable image. So a null result
            // covers bad URLs, I/O failures and undecodable content alike.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed before the connection is disconnected, and both happen even
            // when connect or read fails.
            close(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * 返回 受理状态
     * @param status    状态值
     * @return          状态描述
     */
    public static String getAuditStr(int status) {
        String s = "";
        // Codes 0, 1 and 2 map to the pending, approved and rejected labels; any other value gives
        // "".
        switch (status) {
            case 0:
                s = "待审";
                break;
            case 1:
                s = "已审";
                break;
            case 2:
                s = "已拒";
                break;
        }
        return s;
    }

    /**
     * 返回 提现状态颜色
     * @param status    状态id
     * @return          颜色id
     */
    public static int getCashColor(int status) {
        int color = 0;
        // Uses the same 1–8 codes as getCashStatus. Codes 2 to 5 fall through to one yellow_text1
        // case, so status 3, labelled "完成50%", is shown in yellow_text1, like "已完善" at 5.
        switch (status) {
            case 1:
                color = R.color.gray_9;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                color = R.color.yellow_text1;
                break;
            case 6:
                color = R.color.black_1e;
                break;
            case 7:
                color = R.color.red_text1;
                break;
            case 8:
                color = R.color.green_text2;
                break;
        }
        return color;
    }

    /**
     * 返回 提现状态字符串
     * @param status    状态id
     * @return          状态描述
     */
    public static String getCashStatus(int status) {
        String s = "";
        // The codes rise with progress: 1 not filled in, 2–4 partial percentages, 5 complete, then
        // 6 under review, 7 failed and 8 approved.
        switch (status) {
            case 1:
                s = "未完善";
                break;
            case 2:
                s = "完成33%";
                break;
            case 3:
                s = "完成50%";
                break;
            case 4:
                s = "完成66%";
                break;
            case 5:
                s = "已完善";
                break;
            case 6:
                s = "审核中";
                break;
            case 7:
                s = "审核失败";
                break;
            case 8:
                s = "已审核";
                break;
        }
        return s;
    }

    /**
     * 返回 失败原因
     * @param status    状态值
     * @return          状态描述
     */
    public static String getFailReason(int status) {
        String s = "";
        // Uses its own codes 3, 5, 7 and 11. The same number means something different here than
        // in getCashStatus: 7 is a receiving-account verification failure here, but a failed
        // review there.
        switch (status) {
            case 3:
                s = "信息初审失败";
                break;
            case 5:
                s = "银行复审失败";
                break;
            case 7:
                s = "收款账户验证失败";
                break;
            case 11:
                s = "开通收款失败";
                break;
        }
        return s;
    }

    /**
     * 获取消息类型描述
     * @param type      消息类型id
     * @return          描述
     */
    public static String getMessageTypeStr(int type) {
        String s = "";
        // Only 0 and 1 are labelled; any other type returns "".
        switch (type) {
            case 0:
                s = "个人消息";
                break;
            case 1:
                s = "系统公告";
                break;
        }
        return s;
    }

    /**
     * 获取消费明细 状态描述
     * @param status    状态值
     * @return          描述
     */
    public static String getPaymentDetailStatus(int status) {
        String s = "";
        // Only 1 and 9 have labels. Any value between them, such as 5, returns "".
        switch (status) {
            case 1:
                s = "待付款";
                break;
            case 9:
                s = "已付款";
                break;
        }
        return s;
    }

    /**
     * 获取 照片 背景
     * @param type      类型
     * @return          背景
     */
    public static int getPhotoBg(int type) {
        int bg = 0;
        // Codes 1 and 2 give distinct ID-card images, while 3 to 6 all give gx_frame_photo. The
        // codes match getPhotoTitle, so 4 pairs the business-licence title with the shared frame.
        switch (type) {
            case 1:
                bg = R.mipmap.gx_idcard_po;
                break;
            case 2:
                bg = R.mipmap.gx_idcard_ob;
                break;
            case 3:
                bg = R.mipmap.gx_frame_photo;
                break;
            case 4:
                bg = R.mipmap.gx_frame_photo;
                break;
            case 5:
                bg = R.mipmap.gx_frame_photo;
                break;
            case 6:
                bg = R.mipmap.gx_frame_photo;
                break;
        }
        return bg;
    }

    /**
     * 获取 照片 标题
     * @param type      类型
     * @return          标题
     */
    public static String getPhotoTitle(int type) {
        String s = "";
        // Uses the same 1–6 codes as getPhotoBg. Any other value gives an empty title.
        switch (type) {
            case 1:
                s = "身份证正面";
                break;
            case 2:
                s = "身份证反面";
                break;
            case 3:
                s = "手持身份证";
                break;
            case 4:
                s = "营业执照";
                break;
            case 5:
                s = "银行卡";
                break;
            case 6:
                s = "手持银行卡";
                break;
        }
        return s;
    }

    /**
     * 获取提现的颜色
     * @param status    状态
     * @return          颜色
     */
    public static int getSettlementColor(int status) {
        int color = 0;
        // Uses the same 0 and 1 codes as getSettlementStr, where 0 is not yet withdrawn (black_1e)
        // and 1 is withdrawn (gray_9).
        switch (status) {
            case 0:
                color = R.color.black_1e;
                break;
            case 1:
                color = R.color.gray_9;
                break;
        }
        return color;
    }

    /**
     * 获取提现的状态
     * @param status    状态
     * @return          描述
     */
    public static String getSettlementStr(int status) {
        String s = "";
        switch (status) {
            case 0:
                s = "未提现";
                break;
            case 1:
                s = "已提现";
                break;
        }
        return s;
    }

    /**
     * 获取颜色
     * @param type      商店类型
     * @return          颜色
     */
    public static int getStoreColor(int type) {
        int color = 0;
        // Only store types 5 and 1 get a colour; the case order has no effect on the result, and
        // every other type returns 0.
        switch (type) {
            case 5:
                color = R.color.green_text2;
                break;
            case 1:
                color = R.color.yellow_text1;
                break;
        }
        return color;
    }

}
