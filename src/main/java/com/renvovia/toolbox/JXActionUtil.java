/*
 * Opens the app's screens and a few system intents. Every public method builds an Intent with the
 * extras its target reads and hands it to start or startForResult, which adapt to whether the
 * Context is an Activity. The only shared state is FIND_INDEX, which startHealthHeadActivity sets
 * before routing to the home screen. category turns server link strings into one of these routes.
 */
package com.renvovia.toolbox;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.renvovia.ui.CaptureActivity;
import com.renvovia.ui.CategoryActivity;
import com.renvovia.ui.FillOrderActivity;
import com.renvovia.ui.FindActivityDetailActivity;
import com.renvovia.ui.FindActivityDetailActivityForZhuanTi;
import com.renvovia.ui.FindMedicineByDiseaseActivity;
import com.renvovia.ui.FindNewsActivity;
import com.renvovia.ui.HealthHeadDetailActivity;
import com.renvovia.ui.HomeActivity;
import com.renvovia.ui.JXWebViewActivity;
import com.renvovia.ui.JXWebViewActivityForGuaHao;
import com.renvovia.ui.JXWebViewActivityForLoginTurntable;
import com.renvovia.ui.LoginActivity;
import com.renvovia.ui.MessageCenterActivity;
import com.renvovia.ui.MyAlarmManageActivity;
import com.renvovia.ui.MyShoppingCardActivity;
import com.renvovia.ui.ProductDetailInfoActivity;
import com.renvovia.ui.ProductListActivity;
import com.renvovia.ui.RatingActivity;
import com.renvovia.ui.SearchResultsActivity;
import com.renvovia.ui.ShowMoreOperation;
import com.lorbeza.domain.OrdersProductTemplate;
import com.lorbeza.response.CartListGetResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The app's router: each method opens one screen with the extras that screen reads.
 */
public class JXActionUtil {

    /**
     * Tab FindFragment opens on (0 activities, 1 headlines); FindFragment sets it back to 0.
     */
    public static int FIND_INDEX = 0;

    /**
     * Every route ends here. Starting an activity from a non-Activity context, such as the
     * application or a service, needs FLAG_ACTIVITY_NEW_TASK or startActivity throws. From an
     * Activity the new screen joins the caller's task.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Results only come back to an Activity. From any other context the screen still opens, but
     * the requestCode is dropped and no onActivityResult follows.
     */
    private static void startForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            start(context, intent);
        }
    }

    /**
     * HomeActivity reads "index" only in onCreate, so CLEAR_TOP makes an open one start again on
     * the tab asked for.
     */
    public static void startHomeActivity(Context context, int index) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("index", index);
        start(context, intent);
    }

    /**
     * Plain login, with no result; use the Activity overload when the caller must learn the
     * outcome.
     */
    public static void startLoginActivity(Context context) {
        start(context, new Intent(context, LoginActivity.class));
    }

    /**
     * The outcome arrives in activity.onActivityResult with this requestCode.
     */
    public static void startLoginActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    public static void startProductDetailInfoActivity(Context context, int productId) {
        Intent intent = new Intent(context, ProductDetailInfoActivity.class);
        intent.putExtra("productId", productId);
        start(context, intent);
    }

    /**
     * A null or non-positive cfid and an empty keyword are left out, so they do not narrow the
     * list.
     */
    public static void startProductListActivity(Context context, Integer cfid, String keyword) {
        Intent intent = new Intent(context, ProductListActivity.class);
        // For example, cfid null or 0 together with keyword "" starts the list with no extras at
        // all.
        if (cfid != null && cfid > 0) {
            intent.putExtra("cfid", cfid.intValue());
        }
        if (keyword != null && keyword.length() > 0) {
            intent.putExtra("keyword", keyword);
        }
        start(context, intent);
    }

    /**
     * The list screen reads only the category id; the id before it (-1 from its caller) and the
     * name are not read there.
     */
    public static void startProductListActivityWithClassifyName(Context context, int id, int cfid, String classifyName) {
        startProductListActivity(context, cfid, null);
    }

    public static void startCategoryActivity(Context context) {
        start(context, new Intent(context, CategoryActivity.class));
    }

    public static void gotoFindMedicineByDisease(Context context) {
        start(context, new Intent(context, FindMedicineByDiseaseActivity.class));
    }

    /**
     * It uses JXWebViewActivity's key constants, so this page reads the same extras as the plain
     * web view.
     */
    public static void startGuaHaoWebViewActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, JXWebViewActivityForGuaHao.class);
        intent.putExtra(JXWebViewActivity.URL, url);
        intent.putExtra(JXWebViewActivity.TITLE, title);
        start(context, intent);
    }

    public static void startMyAlarmActivity(Context context) {
        start(context, new Intent(context, MyAlarmManageActivity.class));
    }

    public static void startMessageCenter(Context context) {
        start(context, new Intent(context, MessageCenterActivity.class));
    }

    public static void startShoppingCardActivity(Context context, boolean isCart) {
        Intent intent = new Intent(context, MyShoppingCardActivity.class);
        intent.putExtra("isCart", isCart);
        start(context, intent);
    }

    public static void startFillOrderActivity(Context context, CartListGetResponse cart) {
        Intent intent = new Intent(context, FillOrderActivity.class);
        intent.putExtra("cart", cart);
        start(context, intent);
    }

    /**
     * ordersProducts is cast to Serializable, so the list passed must be a serializable
     * implementation such as ArrayList, or the cast throws ClassCastException.
     */
    public static void startRatingActivityV2(Context context, List<OrdersProductTemplate> ordersProducts, long orderID) {
        Intent intent = new Intent(context, RatingActivity.class);
        intent.putExtra("ordersProducts", (Serializable) ordersProducts);
        // Boxing with Long.valueOf selects the Serializable putExtra overload, so the value is
        // stored as a Long object.
        intent.putExtra("orderID", Long.valueOf(orderID));
        start(context, intent);
    }

    public static void startWebViewActivity(Context context, String url) {
        // A null title still becomes an extra, holding null.
        startWebViewActivity(context, url, null);
    }

    public static void startWebViewActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, JXWebViewActivity.class);
        intent.putExtra(JXWebViewActivity.URL, url);
        intent.putExtra(JXWebViewActivity.TITLE, title);
        start(context, intent);
    }

    /**
     * Only the URL is passed; no title extra is set.
     */
    public static void startJXWebViewActivityForLoginTurntable(Context context, String url) {
        Intent intent = new Intent(context, JXWebViewActivityForLoginTurntable.class);
        intent.putExtra(JXWebViewActivity.URL, url);
        start(context, intent);
    }

    public static void startFindActivityDetailActivity(Context context, String h5Url, String title) {
        Intent intent = new Intent(context, FindActivityDetailActivity.class);
        intent.putExtra("h5Url", h5Url);
        start(context, intent);
    }

    /**
     * A topic page: the same H5 screen with the topic title and the close button.
     */
    public static void startZhuanTiActivity(Context context, String h5Url, String title) {
        Intent intent = new Intent(context, FindActivityDetailActivityForZhuanTi.class);
        intent.putExtra("h5Url", h5Url);
        start(context, intent);
    }

    public static void startFindNewsActivity(Context context, String h5Url, String title) {
        Intent intent = new Intent(context, FindNewsActivity.class);
        intent.putExtra("h5Url", h5Url);
        intent.putExtra("title", title);
        start(context, intent);
    }

    public static void startSearchDrugActivity(Context context, String drugName) {
        Intent intent = new Intent(context, SearchResultsActivity.class);
        intent.putExtra("drugName", drugName);
        start(context, intent);
    }

    /**
     * type 1 = the scanned drug goes back to the alarm editor; it is also the request code.
     */
    public static void startCaptureActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(CaptureActivity.TYPE, type);
        // This needs an Activity, because only an Activity receives the scanned result back.
        activity.startActivityForResult(intent, type);
    }

    public static void startShowMoreOperation(Context context) {
        start(context, new Intent(context, ShowMoreOperation.class));
    }

    public static void startHealthHeadLinesDetailActivity(Context context, int headId) {
        start(context, healthHeadIntent(context, headId, false));
    }

    /**
     * Opens the headline at its comment area, with the comment bar shown.
     */
    public static void startHealthHeadLinesDetailActivityPostEnd(Context context, int headId) {
        start(context, healthHeadIntent(context, headId, true));
    }

    public static void startHealthHeadLinesDetailActivityForResult(Context context, int headId, int requestCode) {
        startForResult(context, healthHeadIntent(context, headId, false), requestCode);
    }

    /**
     * Shared by the three headline routes: the plain and the for-result routes pass isPostEnd
     * false, and the comment-area route passes true.
     */
    private static Intent healthHeadIntent(Context context, int headId, boolean isPostEnd) {
        Intent intent = new Intent(context, HealthHeadDetailActivity.class);
        intent.putExtra("headId", headId);
        intent.putExtra("isPostEnd", isPostEnd);
        return intent;
    }

    /**
     * The headline list: the find tab of the home screen, on its headline page.
     */
    public static void startHealthHeadActivity(Context context) {
        // This is set before the home screen starts, so FindFragment sees 1 when it is shown.
        FIND_INDEX = 1;
        startHomeActivity(context, HomeActivity.FIND);
    }

    /**
     * Banner and promotion links, "type|value": 0 headline id, 1 product id, 2 activity page
     * (detailLinks), 3 topic page (value). Other types do nothing.
     */
    public static void category(Context context, String links, String detailLinks, String chineseName) {
        // split takes a regex, so the bar is escaped. For example, "1|205" gives type "1" and
        // product id 205. "2" alone is enough for type 2, because detailLinks is used instead of a
        // second part.
        String[] link = links.split("\\|");
        String type = link[0];
        // Types are compared as exact strings, so " 1" or "01" match no branch and nothing opens.
        if (type.equals("0")) {
            startHealthHeadLinesDetailActivity(context, Integer.parseInt(link[1]));
        } else if (type.equals("1")) {
            startProductDetailInfoActivity(context, Integer.parseInt(link[1]));
        } else if (type.equals("2")) {
            startFindActivityDetailActivity(context, detailLinks, chineseName);
        } else if (type.equals("3")) {
            startZhuanTiActivity(context, link[1], chineseName);
        }
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void call(Context context, String tel) {
        // ACTION_DIAL only opens the dialer, so no call permission is needed; tel is appended to
        // "tel:" exactly as given.
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    /**
     * Same as call.
     */
    public static void dial(Context context, String tel) {
        call(context, tel);
    }

    /**
     * Opens this app's page in an app store; without a store it says so.
     */
    public static void rating(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            start(context, intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }
}
