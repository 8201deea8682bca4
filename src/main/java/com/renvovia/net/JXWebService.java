/*
 * Declares the client's remote API as a Wasp service interface, where each method ties one POST
 * path to a request type and a response type and Wasp supplies the implementation. A caller passes
 * a request object, which is serialized as the POST body, and a CallBack that later receives
 * either the reply parsed into the class named by its type argument or an error. Every method
 * returns void, so any result must be used inside the callback, not after the call returns. Paths
 * begin with a service prefix (/user, /order, /cart, /coupon, /product or /health) and are
 * resolved against the endpoint the Wasp instance was built with. The interface holds no state,
 * and some paths are bound by more than one method, with the same or a different response type.
 */
package com.renvovia.net;

import com.lorbeza.request.ActivityFirstRequest;
import com.lorbeza.request.ActivityRequest;
import com.lorbeza.request.AppVersionRequest;
import com.lorbeza.request.CallbackAddRequest;
import com.lorbeza.request.CartAddsRequest;
import com.lorbeza.request.CartCalcRequest;
import com.lorbeza.request.CartClearRequest;
import com.lorbeza.request.CartDeleteRequest;
import com.lorbeza.request.CartListGetRequest;
import com.lorbeza.request.CartQuantityUpdateRequest;
import com.lorbeza.request.CartSelectedUpdateRequest;
import com.lorbeza.request.ChannelChildWithProductAndBannerRequest;
import com.lorbeza.request.ClassificationGetFromThreeLevelRequest;
import com.lorbeza.request.ClassificationIdGetRequest;
import com.lorbeza.request.ClassificationLevelGetRequest;
import com.lorbeza.request.CouponBindReauest;
import com.lorbeza.request.CouponChoseRequest;
import com.lorbeza.request.CouponListRequest;
import com.lorbeza.request.DeleteAllProductBrowseRecordByUidRequest;
import com.lorbeza.request.DeliveryCalculateRequest;
import com.lorbeza.request.EcoPayRequest;
import com.lorbeza.request.EmptyArgsRequest;
import com.lorbeza.request.EvaluationKeywordsByProductIdsGetRequest;
import com.lorbeza.request.EvaluationListGetRequest;
import com.lorbeza.request.FavoriteHeadRequest;
import com.lorbeza.request.FeedBackAddRequest;
import com.lorbeza.request.FeedBackListRequest;
import com.lorbeza.request.HeadCommentRequest;
import com.lorbeza.request.HeadCommnetIDRequest;
import com.lorbeza.request.HeadFirstRequest;
import com.lorbeza.request.HeadLinesCommentRequest;
import com.lorbeza.request.HeadPraiseRequest;
import com.lorbeza.request.HeadlinsGetByTitleRequest;
import com.lorbeza.request.HeathUserGetRequest;
import com.lorbeza.request.HomePagePartGetRequest;
import com.lorbeza.request.HomePagePartOneGetRequest;
import com.lorbeza.request.HomePagePartTwoGetRequest;
import com.lorbeza.request.JXRequest;
import com.lorbeza.request.JustPhoneProductListGetRequest;
import com.lorbeza.request.KeywordHotListGetRequest;
import com.lorbeza.request.ListKeywordGetBySearchRequest;
import com.lorbeza.request.ListProductBuyAlsoBuyByCartGetRequest;
import com.lorbeza.request.ListProductByChannelIdGetRequest;
import com.lorbeza.request.ListProductByFristLetterGetRequest;
import com.lorbeza.request.ListProductGetByConditionRequest;
import com.lorbeza.request.ListProductGetByKeywordIdRequest;
import com.lorbeza.request.ListProductGuessWithPageRequest;
import com.lorbeza.request.LogisticsSearchRequest;
import com.lorbeza.request.LogoutRequest;
import com.lorbeza.request.MediSafeDelRequest;
import com.lorbeza.request.MediSafeRequest;
import com.lorbeza.request.MessageListRequest;
import com.lorbeza.request.MessageUidRequest;
import com.lorbeza.request.MobileRegisterRequest;
import com.lorbeza.request.NewMobileSendRequest;
import com.lorbeza.request.NickNameUpdateRequest;
import com.lorbeza.request.OrdersAckReceivedRequest;
import com.lorbeza.request.OrdersCancelRequest;
import com.lorbeza.request.OrdersConfirmRequest;
import com.lorbeza.request.OrdersCopyRequest;
import com.lorbeza.request.OrdersGetRequest;
import com.lorbeza.request.OrdersJoinRequest;
import com.lorbeza.request.OrdersListGetRequest;
import com.lorbeza.request.OrdersPaySuccessRequest;
import com.lorbeza.request.PasswordResetRequest;
import com.lorbeza.request.PasswordUpdateRequest;
import com.lorbeza.request.PayPasswordResetRequest;
import com.lorbeza.request.PayPasswordVerifyRequest;
import com.lorbeza.request.PersonHeathRequest;
import com.lorbeza.request.ProductBrowseRecordGetRequest;
import com.lorbeza.request.ProductBuyAlsoSeeListGetRequest;
import com.lorbeza.request.ProductBuyListGetRequest;
import com.lorbeza.request.ProductDetailgetRequest;
import com.lorbeza.request.ProductEvaluationAddListRequest;
import com.lorbeza.request.ProductFavorGetRequest;
import com.lorbeza.request.ProductFavoriteDeleteRequest;
import com.lorbeza.request.ProductFavoriteGetRequest;
import com.lorbeza.request.ProductFavoriteListAddRequest;
import com.lorbeza.request.ProductIdByBarcodeGetRequest;
import com.lorbeza.request.ProductListGetByIdsRequest;
import com.lorbeza.request.ProductOutBookAddRequest;
import com.lorbeza.request.ReceiverDefaultUpdateRequest;
import com.lorbeza.request.ReceiverDeleteRequest;
import com.lorbeza.request.ReceiverNewRequest;
import com.lorbeza.request.ReceiverPayUpdateRequest;
import com.lorbeza.request.ReceiverUpdateRequest;
import com.lorbeza.request.RegionListGetRequest;
import com.lorbeza.request.RushProductListGetRequest;
import com.lorbeza.request.ScoreListGetRequest;
import com.lorbeza.request.SearchKeywordAlsoBuyGetRequest;
import com.lorbeza.request.SectionChildGetRequest;
import com.lorbeza.request.SectionGetByLevelRequest;
import com.lorbeza.request.SevenListRequest;
import com.lorbeza.request.ShoppingBindRequest;
import com.lorbeza.request.SmsCheckRequest;
import com.lorbeza.request.SmsSendRequest;
import com.lorbeza.request.TaskDoRequest;
import com.lorbeza.request.ThirdLoginRequest;
import com.lorbeza.request.TipsCommentAddRequest;
import com.lorbeza.request.TipsCommentRequest;
import com.lorbeza.request.TipsFirstRequest;
import com.lorbeza.request.TipsIdRequest;
import com.lorbeza.request.TipsPraiseRequest;
import com.lorbeza.request.TipsRequest;
import com.lorbeza.request.UserExistRequest;
import com.lorbeza.request.UserLoginRequest;
import com.lorbeza.response.Activit512VersionResponse;
import com.lorbeza.response.ActivityDetailGetResponse;
import com.lorbeza.response.ActivityFirstGetResponse;
import com.lorbeza.response.ActivityGetFiveResponse;
import com.lorbeza.response.ActivityGetNewResponse;
import com.lorbeza.response.ActivityTemplateItemResponse;
import com.lorbeza.response.AppProductComboResponse;
import com.lorbeza.response.AppRecommendProductResponse;
import com.lorbeza.response.AppVersionGetResponse;
import com.lorbeza.response.ArticleResponse;
import com.lorbeza.response.CartAddsResponse;
import com.lorbeza.response.CartClearResponse;
import com.lorbeza.response.CartDeleteResponse;
import com.lorbeza.response.CartListGetResponse;
import com.lorbeza.response.CartQuantityUpdateResponse;
import com.lorbeza.response.CartSelectedUpdateResponse;
import com.lorbeza.response.ChannelChildWithProductAndBannerResponse;
import com.lorbeza.response.ClassificationGetFromThreeLevelResponse;
import com.lorbeza.response.ClassificationListGetResponse;
import com.lorbeza.response.CouponChoseResponse;
import com.lorbeza.response.CouponListResponse;
import com.lorbeza.response.DailyTaskListResponse;
import com.lorbeza.response.DeliveryCalculateResponse;
import com.lorbeza.response.EcoPayResponse;
import com.lorbeza.response.EvaluationKeywordsByProductIdsGetResponse;
import com.lorbeza.response.EvaluationListPageGetResponse;
import com.lorbeza.response.FavoriteResponse;
import com.lorbeza.response.FeedBackGetResponse;
import com.lorbeza.response.FootprintAndFavoriteNumGetResponse;
import com.lorbeza.response.HeadLineFirstResponse;
import com.lorbeza.response.HeadLinesByIdResponse;
import com.lorbeza.response.HeadLinesCommentResponse;
import com.lorbeza.response.HeadLinesSevenListResponse;
import com.lorbeza.response.HeathFirstHeadLineResponse;
import com.lorbeza.response.HeathFirstListGetResponse;
import com.lorbeza.response.HomePagePartGetResponse;
import com.lorbeza.response.HomePagePartOneGetResponse;
import com.lorbeza.response.HomePagePartTwoGetResponse;
import com.lorbeza.response.JXResponse;
import com.lorbeza.response.KeywordSearchGetResponse;
import com.lorbeza.response.ListProductByChannelIdGetResponse;
import com.lorbeza.response.ListProductByConditionGetResponse;
import com.lorbeza.response.ListProductGetResponse;
import com.lorbeza.response.ListProductGuessWithPageResponse;
import com.lorbeza.response.ListProductPageGetResponse;
import com.lorbeza.response.ListRecommendProductResponse;
import com.lorbeza.response.MapResponse;
import com.lorbeza.response.MediSafeAddResponse;
import com.lorbeza.response.MediSafeListResponse;
import com.lorbeza.response.MessageNotReadResponse;
import com.lorbeza.response.MessageResponse;
import com.lorbeza.response.MessagesListResponse;
import com.lorbeza.response.OrdersCancelResponse;
import com.lorbeza.response.OrdersConfirmResponse;
import com.lorbeza.response.OrdersCopyResponse;
import com.lorbeza.response.OrdersGetResponse;
import com.lorbeza.response.OrdersListGetResponse;
import com.lorbeza.response.OrdersProductCommentResponse;
import com.lorbeza.response.OrdersStatisticsResponse;
import com.lorbeza.response.PasswordResetResponse;
import com.lorbeza.response.PayPasswordVerifyResponse;
import com.lorbeza.response.ProductBaseDetailGetResponse;
import com.lorbeza.response.ProductBrowseRecordGetResponse;
import com.lorbeza.response.ProductBuyAlsoSeeListResponse;
import com.lorbeza.response.ProductFavoriteListResponse;
import com.lorbeza.response.ProductIdByBarcodeGetResponse;
import com.lorbeza.response.ProductMeasureListGetResponse;
import com.lorbeza.response.PwdSmsCheckResponse;
import com.lorbeza.response.ReceiverGetResponse;
import com.lorbeza.response.ReceiverListResponse;
import com.lorbeza.response.RegionListGetResponse;
import com.lorbeza.response.RushProductListGetResponse;
import com.lorbeza.response.ScoreListGetResponse;
import com.lorbeza.response.SearchKeywordAlsoBuyListGetResponse;
import com.lorbeza.response.SearchKeywordHotListGetResponse;
import com.lorbeza.response.SectionChildListGetResponse;
import com.lorbeza.response.SectionListByLevelGetResponse;
import com.lorbeza.response.ShoppingCardListResponse;
import com.lorbeza.response.SmsCheckResponse;
import com.lorbeza.response.SuccessResponse;
import com.lorbeza.response.TipsByIdResponse;
import com.lorbeza.response.TipsCommentHotResponse;
import com.lorbeza.response.TipsCommentResponse;
import com.lorbeza.response.TipsFirstResponse;
import com.lorbeza.response.UserCommentGetResponse;
import com.lorbeza.response.UserExistResponse;
import com.lorbeza.response.UserHeadGetResponse;
import com.lorbeza.response.UserInfoGetResponse;
import com.lorbeza.response.UserLoginResponse;
import com.lorbeza.response.UserTipsGetResponse;
import com.lorbeza.response.info_response;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.http.Body;
import com.orhanobut.wasp.http.POST;

/**
 * Only the annotations carry the HTTP method and path, so a changed path string still compiles and
 * simply sends a different request. The response class is picked only by the CallBack type
 * argument, so pairing a path with the wrong class also compiles, and the mismatch shows up only
 * when the reply is parsed. Many calls that need no fields of their own take the plain JXRequest
 * as their body.
 */
public interface JXWebService {
    /**
     * Password login, the third/login path in login3 and mobile registration all parse their reply
     * as UserLoginResponse, as does bindPhoneAndRelogin further down, so one handler can process a
     * logged-in result from any of these flows.
     */
    @POST("/user/user/login")
    public void login(@Body UserLoginRequest request, CallBack<UserLoginResponse> callback);

    @POST("/user/user/third/login")
    public void login3(@Body ThirdLoginRequest request, CallBack<UserLoginResponse> callback);

    @POST("/user/user/mobile/register")
    public void registerWithMobile(@Body MobileRegisterRequest request, CallBack<UserLoginResponse> callback);

    /**
     * Takes its own UserExistRequest instead of the shared SMS request types used by the
     * registration calls that follow, and parses the answer into UserExistResponse.
     */
    @POST("/user/user/isUserExist")
    public void isUserExist(@Body UserExistRequest request, CallBack<UserExistResponse> callback);

    /**
     * SmsCheckRequest is also the body for the forgot-password, pay-password, update-mobile and
     * bind-phone checks, so any field added to it is sent to all six check paths.
     */
    @POST("/user/user/mobile/checkRegisterSms")
    public void checkRegisterSms(@Body SmsCheckRequest request, CallBack<SmsCheckResponse> callback);

    /**
     * SmsSendRequest is shared the same way by the six send paths, and each of them returns only a
     * SuccessResponse. The code the user enters is submitted later through a separate check
     * method.
     */
    @POST("/user/user/mobile/sendRegisterSms")
    public void getRegisterSms(@Body SmsSendRequest request, CallBack<SuccessResponse> callback);

    /**
     * Of the SMS checks, this one alone parses its reply as PwdSmsCheckResponse. The register,
     * pay-password and update-mobile checks use SmsCheckResponse, and the bind reLogin path uses
     * UserLoginResponse.
     */
    @POST("/user/user/password/sms/checkForgotPasswordSMS")
    public void checkForgotPasswordSMS(@Body SmsCheckRequest request, CallBack<PwdSmsCheckResponse> callback);

    /**
     * Returns the dedicated PasswordResetResponse, whereas updatePassword, which changes a known
     * password, returns the generic SuccessResponse.
     */
    @POST("/user/user/password/resetForgotPassword")
    public void resetForgotPassword(@Body PasswordResetRequest request, CallBack<PasswordResetResponse> callback);

    @POST("/user/user/mobile/sendForgotPasswordSms")
    public void getForgotPasswordSms(@Body SmsSendRequest request, CallBack<SuccessResponse> callback);

    /**
     * Lists orders under the /order service. A single order comes from getOrderDetail at
     * orders/get, while copying and submitting orders go to the /cart service.
     */
    @POST("/order/shopping/orders/get/list")
    public void getOrdersList(@Body OrdersListGetRequest request, CallBack<OrdersListGetResponse> callback);

    /**
     * The receiver list and getDefaultReceiver both send a bare JXRequest and rely on whatever
     * that base request carries to identify the user.
     */
    @POST("/user/receiver/list")
    public void getReceiverList(@Body JXRequest request, CallBack<ReceiverListResponse> callback);

    @POST("/user/region/get")
    public void getRegionListById(@Body RegionListGetRequest request, CallBack<RegionListGetResponse> callback);

    /**
     * Add, update and getDefaultReceiver all parse into ReceiverGetResponse, so one parsing path
     * covers a created receiver, an edited receiver and the default receiver.
     */
    @POST("/user/receiver/add")
    public void addReceiver(@Body ReceiverNewRequest request, CallBack<ReceiverGetResponse> callback);

    /**
     * deleteAdress posts to this same path with the same ReceiverDeleteRequest but parses the
     * reply as ReceiverListResponse, while this method parses it as SuccessResponse. The class
     * used depends only on which method the caller invokes.
     */
    @POST("/user/receiver/delete")
    public void delReceiver(@Body ReceiverDeleteRequest request, CallBack<SuccessResponse> callback);

    @POST("/user/receiver/update")
    public void updateReceiver(@Body ReceiverUpdateRequest request, CallBack<ReceiverGetResponse> callback);

    /**
     * updateDefaultAdress also posts here with the same request type and reads the reply as
     * ReceiverListResponse, mirroring the delReceiver and deleteAdress pair.
     */
    @POST("/user/receiver/updateDefault")
    public void setDefaultReceiver(@Body ReceiverDefaultUpdateRequest request, CallBack<SuccessResponse> callback);

    @POST("/user/receiver/get")
    public void getDefaultReceiver(@Body JXRequest request, CallBack<ReceiverGetResponse> callback);

    /**
     * Client properties come back as a MapResponse, the only method in the interface that uses
     * that type.
     */
    @POST("/user/config/client/properties")
    public void getConfig(@Body JXRequest request, CallBack<MapResponse> callback);

    @POST("/product/product/getProductBaseDetail")
    public void getProductBaseDetail(@Body ProductDetailgetRequest request, CallBack<ProductBaseDetailGetResponse> callback);

    /**
     * The measure list is requested with a ProductBuyListGetRequest, not the
     * ProductDetailgetRequest used for the base detail just above.
     */
    @POST("/product/product/getProductMeasureList")
    public void getProductMeasureList(@Body ProductBuyListGetRequest request, CallBack<ProductMeasureListGetResponse> callback);

    @POST("/product/product/getListProductByConditionByApp")
    public void getListProductByCondition(@Body ListProductGetByConditionRequest request, CallBack<ListProductByConditionGetResponse> callback);

    /**
     * The drug classification is fetched with only the plain JXRequest. The level, child and
     * three-level queries that follow each send a request that names a level or an id, and the
     * first two of them share ClassificationListGetResponse with this call.
     */
    @POST("/product/classification/getDrugClassification")
    public void getDrugClassification(@Body JXRequest request, CallBack<ClassificationListGetResponse> callback);

    /**
     * Despite the method name, the path is the generic by-level query, so the level fetched is
     * whatever the ClassificationLevelGetRequest carries.
     */
    @POST("/product/classification/getClassificationListByLevel")
    public void getClassificationFirstLevelList(@Body ClassificationLevelGetRequest request, CallBack<ClassificationListGetResponse> callback);

    @POST("/product/classification/getClassificationChildList")
    public void getClassificationChildList(@Body ClassificationIdGetRequest request, CallBack<ClassificationListGetResponse> callback);

    @POST("/product/classification/getClassificationListByThreecfid")
    public void getClassificationListByThreecfid(@Body ClassificationGetFromThreeLevelRequest request, CallBack<ClassificationGetFromThreeLevelResponse> callback);

    /**
     * The keyword-id and product-ids lookups return the paged ListProductPageGetResponse. The
     * first-letter lookup between them returns the unpaged ListProductGetResponse.
     */
    @POST("/product/product/getListProductByKeywordId")
    public void getListProductByKeywordId(@Body ListProductGetByKeywordIdRequest request, CallBack<ListProductPageGetResponse> callback);

    @POST("/product/product/getListProductByFristLetter")
    public void getListProductByFristLetter(@Body ListProductByFristLetterGetRequest request, CallBack<ListProductGetResponse> callback);

    @POST("/product/product/getListProductByProductIds")
    public void getListProductByProductIds(@Body ProductListGetByIdsRequest request, CallBack<ListProductPageGetResponse> callback);

    /**
     * Evaluation pages are read under /product/product, while evaluation keywords for a set of
     * products come from the separate productEvaluation path on the next method.
     */
    @POST("/product/product/getProductEvaluationListPage")
    public void getProductEvaluationListPage(@Body EvaluationListGetRequest request, CallBack<EvaluationListPageGetResponse> callback);

    @POST("/product/productEvaluation/getEvaluationsKeywordByProductIds")
    public void getEvaluationsKeywordByProductIds(@Body EvaluationKeywordsByProductIdsGetRequest request, CallBack<EvaluationKeywordsByProductIdsGetResponse> callback);

    /**
     * Home page data is split across homePagePartOne, homePagePartTwo and getHomePagePart, each
     * with its own request and response types. Each is an independent POST, so any ordering or
     * merging of the parts is left to the caller.
     */
    @POST("/product/homePagePartOne")
    public void homePagePartOne(@Body HomePagePartOneGetRequest request, CallBack<HomePagePartOneGetResponse> callback);

    @POST("/product/homePagePartTwo")
    public void homePagePartTwo(@Body HomePagePartTwoGetRequest request, CallBack<HomePagePartTwoGetResponse> callback);

    @POST("/product/getHomePagePart")
    public void getHomePagePart(@Body HomePagePartGetRequest request, CallBack<HomePagePartGetResponse> callback);

    /**
     * The search hint, section and hot-keyword calls each have their own request and response
     * pair, and none of them shares types with the product listing calls.
     */
    @POST("/product/search/getSearchHint")
    public void getSearchHint(@Body ListKeywordGetBySearchRequest request, CallBack<KeywordSearchGetResponse> callback);

    @POST("/product/section/getSectionChildList")
    public void getSectionChildList(@Body SectionChildGetRequest request, CallBack<SectionChildListGetResponse> callback);

    @POST("/product/section/getSectionListByLevel")
    public void getSectionListByLevel(@Body SectionGetByLevelRequest request, CallBack<SectionListByLevelGetResponse> callback);

    @POST("/product/searchKeyword/getKeywordHotList")
    public void getKeywordHotList(@Body KeywordHotListGetRequest request, CallBack<SearchKeywordHotListGetResponse> callback);

    @POST("/user/user/updateNickName")
    public void updateNickName(@Body NickNameUpdateRequest request, CallBack<SuccessResponse> callback);

    /**
     * The pay-password reset, its SMS send and check, and its verification are four separate
     * paths. Of these, only verifyPayPassword returns a typed result, PayPasswordVerifyResponse,
     * beyond success.
     */
    @POST("/user/user/password/resetPay")
    public void resetPayPassword(@Body PayPasswordResetRequest request, CallBack<SuccessResponse> callback);

    @POST("/user/user/mobile/checkPayPasswordSms")
    public void checkPayPasswordSms(@Body SmsCheckRequest request, CallBack<SmsCheckResponse> callback);

    @POST("/user/user/mobile/payPasswordSms")
    public void sendPayPasswordSms(@Body SmsSendRequest request, CallBack<SuccessResponse> callback);

    @POST("/user/user/payPassword/verify")
    public void verifyPayPassword(@Body PayPasswordVerifyRequest request, CallBack<PayPasswordVerifyResponse> callback);

    @POST("/order/shopping/orders/get")
    public void getOrderDetail(@Body OrdersGetRequest request, CallBack<OrdersGetResponse> callback);

    /**
     * buyNow posts the same CartAddsRequest as addProductsFromCart but parses the reply as
     * CartListGetResponse, the type also returned by getCartList and noLoginCalc, so a buy-now
     * result can be handled like a cart list.
     */
    @POST("/cart/shopping/cart/orders/buyNow")
    public void buyNow(@Body CartAddsRequest request, CallBack<CartListGetResponse> callback);

    @POST("/cart/shopping/cart/adds")
    public void addProductsFromCart(@Body CartAddsRequest request, CallBack<CartAddsResponse> callback);

    @POST("/cart/shopping/cart/list")
    public void getCartList(@Body CartListGetRequest request, CallBack<CartListGetResponse> callback);

    /**
     * Sends a CartCalcRequest instead of CartListGetRequest yet expects the same
     * CartListGetResponse as getCartList.
     */
    @POST("/cart/shopping/cart/calc")
    public void noLoginCalc(@Body CartCalcRequest request, CallBack<CartListGetResponse> callback);

    /**
     * Clear, selected update, quantity update and delete each parse their reply into a distinct
     * cart response type, unlike the many /user calls that use SuccessResponse.
     */
    @POST("/cart/shopping/cart/clear")
    public void clearProductsFromCart(@Body CartClearRequest request, CallBack<CartClearResponse> callback);

    @POST("/cart/shopping/cart/selected/update")
    public void updateCartListSelected(@Body CartSelectedUpdateRequest request, CallBack<CartSelectedUpdateResponse> callback);

    @POST("/cart/shopping/cart/quantity/update")
    public void updateProductsQuantity(@Body CartQuantityUpdateRequest request, CallBack<CartQuantityUpdateResponse> callback);

    @POST("/cart/shopping/cart/delete")
    public void delProductsFromCart(@Body CartDeleteRequest request, CallBack<CartDeleteResponse> callback);

    /**
     * Delivery cost is calculated under the /cart service, not under /order.
     */
    @POST("/cart/delivery/calculate")
    public void getDeliveryCalculate(@Body DeliveryCalculateRequest request, CallBack<DeliveryCalculateResponse> callback);

    /**
     * Copy and submit share the /cart/shopping/cart/orders prefix with buyNow and
     * getJoinProductsListByPrice, although order listing and cancellation live under /order.
     */
    @POST("/cart/shopping/cart/orders/copy")
    public void copyOrder(@Body OrdersCopyRequest request, CallBack<OrdersCopyResponse> callback);

    @POST("/cart/shopping/cart/orders/submit")
    public void submitOrder(@Body OrdersConfirmRequest request, CallBack<OrdersConfirmResponse> callback);

    @POST("/user/user/mobile/checkUpdateMobile")
    public void checkUpdateMobile(@Body SmsCheckRequest request, CallBack<SmsCheckResponse> callback);

    @POST("/user/user/mobile/sendUpdatePasswordSms")
    public void getUpdatePasswordSms(@Body SmsSendRequest request, CallBack<SuccessResponse> callback);

    @POST("/user/user/mobile/sendUpdateMobileSms")
    public void sendUpdateMobileSms(@Body SmsSendRequest request, CallBack<SuccessResponse> callback);

    /**
     * The new-mobile SMS uses NewMobileSendRequest, the one SMS send in this interface that does
     * not take SmsSendRequest.
     */
    @POST("/user/user/mobile/sendNewMobileSms")
    public void sendNewMobileSms(@Body NewMobileSendRequest request, CallBack<SuccessResponse> callback);

    @POST("/user/user/password/updatePassword")
    public void updatePassword(@Body PasswordUpdateRequest request, CallBack<SuccessResponse> callback);

    @POST("/user/user/get")
    public void getUserBaseInfo(@Body JXRequest request, CallBack<UserInfoGetResponse> callback);

    /**
     * Both coupon-choice calls post a CouponChoseRequest and read CouponChoseResponse. Only the
     * path tells them apart: couponChose for getNotUsedCouponList and choseAllCoupon for
     * getUsedCouponList.
     */
    @POST("/coupon/orderUse/couponChose")
    public void getNotUsedCouponList(@Body CouponChoseRequest request, CallBack<CouponChoseResponse> callback);

    @POST("/coupon/orderUse/choseAllCoupon")
    public void getUsedCouponList(@Body CouponChoseRequest request, CallBack<CouponChoseResponse> callback);

    /**
     * getNotUsedShoppingCardList posts to notUseShopingCard and getUsedShoppingCardList posts to
     * useShopingCard. Both take CouponListRequest and read ShoppingCardListResponse.
     */
    @POST("/coupon/shoppingCard/notUseShopingCard")
    public void getNotUsedShoppingCardList(@Body CouponListRequest request, CallBack<ShoppingCardListResponse> callback);

    @POST("/coupon/shoppingCard/useShopingCard")
    public void getUsedShoppingCardList(@Body CouponListRequest request, CallBack<ShoppingCardListResponse> callback);

    /**
     * Binding a coupon takes CouponBindReauest and binding a shopping card takes
     * ShoppingBindRequest. Both report only success.
     */
    @POST("/coupon/coupon/bindCoupon")
    public void addCoupon(@Body CouponBindReauest request, CallBack<SuccessResponse> callback);

    /**
     * This method posts to notUseCoupon and getUserNotCouponList posts to useCoupon. Both share
     * the CouponListRequest and CouponListResponse types, so the path is the only thing that
     * decides which list comes back.
     */
    @POST("/coupon/coupon/notUseCoupon")
    public void getUserCouponList(@Body CouponListRequest request, CallBack<CouponListResponse> callback);

    @POST("/coupon/coupon/useCoupon")
    public void getUserNotCouponList(@Body CouponListRequest request, CallBack<CouponListResponse> callback);

    @POST("/coupon/shoppingCard/bindShoppingCard")
    public void addShoppingCard(@Body ShoppingBindRequest request, CallBack<SuccessResponse> callback);

    /**
     * Payment info is updated under the /user/receiver prefix, next to the receiver address calls.
     */
    @POST("/user/receiver/payInfo/update")
    public void updatePayInfo(@Body ReceiverPayUpdateRequest request, CallBack<SuccessResponse> callback);

    /**
     * Returns the same paged ListProductPageGetResponse as the keyword-id and product-ids product
     * lookups, so its result can be shown with the same list handling.
     */
    @POST("/cart/shopping/cart/orders/join")
    public void getJoinProductsListByPrice(@Body OrdersJoinRequest request, CallBack<ListProductPageGetResponse> callback);

    /**
     * Adding an out-book entry and adding a callback share the productOutBook prefix and both
     * return SuccessResponse.
     */
    @POST("/product/productOutBook/addProductOutBook")
    public void addProductOutBook(@Body ProductOutBookAddRequest request, CallBack<SuccessResponse> callback);

    @POST("/product/productOutBook/addCallback")
    public void addCallback(@Body CallbackAddRequest request, CallBack<SuccessResponse> callback);

    /**
     * Posts an SmsCheckRequest but parses a UserLoginResponse, like login. checkBindPhoneSms on
     * the next path posts the same request type and reads SmsCheckResponse.
     */
    @POST("/user/user/mobile/bind/reLogin")
    public void bindPhoneAndRelogin(@Body SmsCheckRequest request, CallBack<UserLoginResponse> callback);

    @POST("/user/user/mobile/bind")
    public void checkBindPhoneSms(@Body SmsCheckRequest request, CallBack<SmsCheckResponse> callback);

    @POST("/user/user/mobile/sendBindSms")
    public void sendBindPhoneSms(@Body SmsSendRequest request, CallBack<SuccessResponse> callback);

    /**
     * Cancelling returns OrdersCancelResponse. Acknowledging receipt returns
     * OrdersProductCommentResponse instead of a bare success.
     */
    @POST("/order/shopping/orders/cancel")
    public void cancelOrder(@Body OrdersCancelRequest request, CallBack<OrdersCancelResponse> callback);

    @POST("/order/shopping/orders/ackReceived")
    public void ackReceived(@Body OrdersAckReceivedRequest request, CallBack<OrdersProductCommentResponse> callback);

    @POST("/order/shopping/orders/paySuccessAck")
    public void paySuccessOrder(@Body OrdersPaySuccessRequest request, CallBack<SuccessResponse> callback);

    /**
     * Order counts come from the statistics path and need only the base JXRequest.
     */
    @POST("/order/shopping/orders/statistics")
    public void getOrderNum(@Body JXRequest request, CallBack<OrdersStatisticsResponse> callback);

    /**
     * Logistics are looked up with a LogisticsSearchRequest, and the reply is parsed into
     * info_response.
     */
    @POST("/order/logistics/get")
    public void getWuLiuInfo(@Body LogisticsSearchRequest request, CallBack<info_response> callback);

    @POST("/order/pay/eco4App")
    public void getEcoPay(@Body EcoPayRequest request, CallBack<EcoPayResponse> callback);

    /**
     * The combo and dedicated product lists post the same JustPhoneProductListGetRequest to two
     * productAll paths and parse into different response types.
     */
    @POST("/product/productAll/getAppProductComboList")
    public void getAppProductComboList(@Body JustPhoneProductListGetRequest request, CallBack<AppProductComboResponse> callback);

    @POST("/product/productAll/getAppDedicatedProduct")
    public void getDedicatedProductList(@Body JustPhoneProductListGetRequest request, CallBack<AppRecommendProductResponse> callback);

    @POST("/product/productCategory/getGuessPageProduct")
    public void getGuessPageProduct(@Body ListProductGuessWithPageRequest request, CallBack<ListProductGuessWithPageResponse> callback);

    @POST("/product/productAll/getFavorProductList")
    public void getFavorProductList(@Body ProductFavorGetRequest request, CallBack<ListRecommendProductResponse> callback);

    /**
     * getBuyAlsoSeeListProduct and getSeeAlsoSeeListProductByPid send the same
     * ProductBuyAlsoSeeListGetRequest to different recommendation paths. The first reads
     * ProductBuyAlsoSeeListResponse and the second reads ListRecommendProductResponse.
     */
    @POST("/product/productRecommend/getBuyAlsoSeeListProduct")
    public void getBuyAlsoSeeListProduct(@Body ProductBuyAlsoSeeListGetRequest request, CallBack<ProductBuyAlsoSeeListResponse> callback);

    @POST("/product/searchKeyword/getSearchKeywordAlsoBuyListProduct")
    public void getSearchKeywordAlsoBuyListProduct(@Body SearchKeywordAlsoBuyGetRequest request, CallBack<SearchKeywordAlsoBuyListGetResponse> callback);

    /**
     * Shares ListRecommendProductResponse with getFavorProductList and
     * getSeeAlsoSeeListProductByPid, so all three recommendation lists can be parsed by the same
     * code.
     */
    @POST("/product/productRecommend/getBuyAlsoBuyListProductByCart")
    public void getBuyAlsoBuyListProductByCart(@Body ListProductBuyAlsoBuyByCartGetRequest request, CallBack<ListRecommendProductResponse> callback);

    /**
     * getSixKindsDetailsList fetches a channel's children together with products and banners.
     * getSixKindsUpdateList, on the next path, lists products by channel id.
     */
    @POST("/product/channel/getChannelChildWithProductAndBanner")
    public void getSixKindsDetailsList(@Body ChannelChildWithProductAndBannerRequest request, CallBack<ChannelChildWithProductAndBannerResponse> callback);

    @POST("/product/product/getListProductByChannelId")
    public void getSixKindsUpdateList(@Body ListProductByChannelIdGetRequest request, CallBack<ListProductByChannelIdGetResponse> callback);

    @POST("/product/sale/getRushProductListByPage")
    public void getRushProductList(@Body RushProductListGetRequest request, CallBack<RushProductListGetResponse> callback);

    @POST("/product/productRecommend/getSeeAlsoSeeListProductByPid")
    public void getSeeAlsoSeeListProductByPid(@Body ProductBuyAlsoSeeListGetRequest request, CallBack<ListRecommendProductResponse> callback);

    /**
     * The footprint and favorite counts need only the base JXRequest. The browse records
     * themselves are paged through ProductBrowseRecordGetRequest.
     */
    @POST("/product/browserecord/getFootprintAndFavoriteNum")
    public void getFootprintAndFavoriteNum(@Body JXRequest request, CallBack<FootprintAndFavoriteNumGetResponse> callback);

    /**
     * getBrowseRecordList posts to this same path with identical request and response types, so
     * the two methods are interchangeable on the wire.
     */
    @POST("/product/browserecord/getProductBrowseRecord")
    public void getProductBrowseRecord(@Body ProductBrowseRecordGetRequest request, CallBack<ProductBrowseRecordGetResponse> callback);

    /**
     * Deletes all browse records for the user named in the request and returns only success.
     */
    @POST("/product/browserecord/deleteAllByUserId")
    public void deleteAllBrowseRecord(@Body DeleteAllProductBrowseRecordByUidRequest request, CallBack<SuccessResponse> callback);

    /**
     * The daily task list uses the base request. doTaskAddIntegral reports a done task with a
     * TaskDoRequest, and getScoreList reads the score history.
     */
    @POST("/user/dailyTask/list")
    public void getDailyTask(@Body JXRequest request, CallBack<DailyTaskListResponse> callback);

    @POST("/user/dailyTask/doTask")
    public void doTaskAddIntegral(@Body TaskDoRequest request, CallBack<SuccessResponse> callback);

    @POST("/user/score/getList")
    public void getScoreList(@Body ScoreListGetRequest request, CallBack<ScoreListGetResponse> callback);

    /**
     * Product evaluations are submitted under the /order orders comment path, not under the
     * /product service where evaluations are read.
     */
    @POST("/order/shopping/orders/comment/list")
    public void addProductEvaluationList(@Body ProductEvaluationAddListRequest productEvaluationLists, CallBack<SuccessResponse> callback);

    /**
     * getAcFristHotList, getActivityTemplateItem, getAcFristBaoList and getActive512VersionList
     * all send an ActivityFirstRequest but parse into three different response types.
     */
    @POST("/health/activity/getAcFristHotList")
    public void getAcFristHotList(@Body ActivityFirstRequest request, CallBack<ActivityFirstGetResponse> callback);

    @POST("/health/activity/getAcDetailList")
    public void getAcDetailList(@Body ActivityRequest request, CallBack<ActivityDetailGetResponse> callback);

    @POST("/health/activity/getActivity")
    public void getActivityTemplateItem(@Body ActivityFirstRequest request, CallBack<ActivityTemplateItemResponse> callback);

    @POST("/health/activity/getNewActivity")
    public void getNewActivity(@Body JXRequest request, CallBack<ActivityGetNewResponse> callback);

    /**
     * Adding and removing an activity favorite count share ActivityRequest with getAcDetailList,
     * and both return only success.
     */
    @POST("/health/activity/addAcFavoriteCount")
    public void addAcFavoriteCount(@Body ActivityRequest request, CallBack<SuccessResponse> callback);

    @POST("/health/activity/deleteAcFavoriteCount")
    public void deleteAcFavoriteCount(@Body ActivityRequest request, CallBack<SuccessResponse> callback);

    /**
     * The list and readStatus calls send a MessageListRequest. The unread count, the
     * unread-by-time list and deleteStatus send a MessageUidRequest.
     */
    @POST("/health/messages/messagesListByType")
    public void getMessagesListByType(@Body MessageListRequest request, CallBack<MessageResponse> callback);

    @POST("/health/messages/notReadCount")
    public void notReadCount(@Body MessageUidRequest request, CallBack<MessageNotReadResponse> callback);

    @POST("/health/messages/readStatus")
    public void readStatus(@Body MessageListRequest request, CallBack<SuccessResponse> callback);

    @POST("/health/messages/noReadListByTime")
    public void getNoReadListByTime(@Body MessageUidRequest request, CallBack<MessagesListResponse> callback);

    @POST("/health/messages/deleteStatus")
    public void deleteStatus(@Body MessageUidRequest request, CallBack<SuccessResponse> callback);

    /**
     * Favorites are read here under /product/favorite, while addFavoriteList and deleteFavorite
     * near the end write to the same prefix.
     */
    @POST("/product/favorite/getListFavorite")
    public void getFavoriteList(@Body ProductFavoriteGetRequest request, CallBack<ProductFavoriteListResponse> callback);

    @POST("/product/browserecord/getProductBrowseRecord")
    public void getBrowseRecordList(@Body ProductBrowseRecordGetRequest request, CallBack<ProductBrowseRecordGetResponse> callback);

    @POST("/health/feedBack/getFeedBackListApp")
    public void getFeedBackList(@Body FeedBackListRequest request, CallBack<FeedBackGetResponse> callback);

    /**
     * Sends an EmptyArgsRequest, whereas getFiveActivity and getThreeList, which also sit under
     * heathFirst, send the base JXRequest.
     */
    @POST("/health/heathFirst/getHeathFirstList")
    public void getHeathFirstList(@Body EmptyArgsRequest request, CallBack<HeathFirstListGetResponse> callback);

    @POST("/health/heathFirst/getFiveActivity")
    public void getFiveActivity(@Body JXRequest request, CallBack<ActivityGetFiveResponse> callback);

    @POST("/health/headLines/getSevenList")
    public void getSevenList(@Body SevenListRequest request, CallBack<HeadLinesSevenListResponse> callback);

    /**
     * Fetches a headline with a HeadPraiseRequest, the same body type used by addHeadPraise,
     * addheadLinesCommentPraise and deleteHeadPraise.
     */
    @POST("/health/headLines/getHeadByID")
    public void getHeadByID(@Body HeadPraiseRequest request, CallBack<HeadLinesByIdResponse> callback);

    /**
     * deleteTopFavorite near the end posts to this same path with the same types.
     * favoriteHeadLines sends the same FavoriteHeadRequest to a different path and reads
     * FavoriteResponse.
     */
    @POST("/health/headLines/addOrDeleteFavorite")
    public void addOrDeleteFavorite(@Body FavoriteHeadRequest request, CallBack<SuccessResponse> callback);

    @POST("/health/heathFirst/getThreeList")
    public void getThreeList(@Body JXRequest request, CallBack<HeathFirstHeadLineResponse> callback);

    /**
     * The three per-user lists (heads, comments and tips) share HeathUserGetRequest. The three
     * cleanup calls that follow share PersonHeathRequest and return only success.
     */
    @POST("/health/heathFirst/getUserHeadList")
    public void getHeathUserList(@Body HeathUserGetRequest request, CallBack<UserHeadGetResponse> callback);

    @POST("/health/heathFirst/getUserHeadCommentList")
    public void getUserCommentList(@Body HeathUserGetRequest request, CallBack<UserCommentGetResponse> callback);

    @POST("/health/heathFirst/getUserTipList")
    public void getUserTipList(@Body HeathUserGetRequest request, CallBack<UserTipsGetResponse> callback);

    @POST("/health/heathFirst/deleteCommentByUid")
    public void cleanupCommentByUid(@Body PersonHeathRequest request, CallBack<SuccessResponse> callback);

    @POST("/health/heathFirst/deleteHeadByUid")
    public void cleanupHeadByUid(@Body PersonHeathRequest request, CallBack<SuccessResponse> callback);

    @POST("/health/heathFirst/deleteTipByUid")
    public void cleanupTipByUid(@Body PersonHeathRequest request, CallBack<SuccessResponse> callback);

    /**
     * Add and update both post a MediSafeRequest, but only add parses a MediSafeAddResponse.
     * Delete takes the separate MediSafeDelRequest.
     */
    @POST("/health/mediSafe/addMediSafe")
    public void addMediSafe(@Body MediSafeRequest request, CallBack<MediSafeAddResponse> callback);

    @POST("/health/mediSafe/getMediSafeList")
    public void getMediSafeList(@Body JXRequest request, CallBack<MediSafeListResponse> callback);

    @POST("/health/mediSafe/updateMediSafe")
    public void updateMediSafe(@Body MediSafeRequest request, CallBack<SuccessResponse> callback);

    @POST("/health/mediSafe/deleteMediSafe")
    public void deleteMediSafe(@Body MediSafeDelRequest request, CallBack<SuccessResponse> callback);

    /**
     * The title search under headLines parses into ArticleResponse rather than any of the
     * headline-specific response types.
     */
    @POST("/health/headLines/getheadlinesListByTitle")
    public void getHeadlinesListByTitle(@Body HeadlinsGetByTitleRequest request, CallBack<ArticleResponse> callback);

    @POST("/health/headLines/getFirstHeadList")
    public void getFirstHeadList(@Body HeadFirstRequest request, CallBack<HeadLineFirstResponse> callback);

    /**
     * Hot and all headline comments send the same HeadCommentRequest and parse into the same
     * HeadLinesCommentResponse, so only the path differs.
     */
    @POST("/health/headLines/getHeadHotComment")
    public void getHeadHotComment(@Body HeadCommentRequest request, CallBack<HeadLinesCommentResponse> callback);

    @POST("/health/headLines/getHeadAllComment")
    public void getHeadAllComment(@Body HeadCommentRequest request, CallBack<HeadLinesCommentResponse> callback);

    @POST("/health/headLines/addHeadLinesComment")
    public void addHeadLinesComment(@Body HeadLinesCommentRequest request, CallBack<SuccessResponse> callback);

    @POST("/health/headLines/favoriteHeadLines")
    public void favoriteHeadLines(@Body FavoriteHeadRequest request, CallBack<FavoriteResponse> callback);

    @POST("/health/headLines/addHeadPraise")
    public void addHeadPraise(@Body HeadPraiseRequest request, CallBack<SuccessResponse> callback);

    /**
     * Unlike the headline comments, the all and hot tip comments parse into different types,
     * TipsCommentResponse and TipsCommentHotResponse.
     */
    @POST("/health/tips/getAllComment")
    public void getAllComment(@Body TipsCommentRequest request, CallBack<TipsCommentResponse> callback);

    @POST("/health/tips/getHotComment")
    public void getHotComment(@Body TipsCommentRequest request, CallBack<TipsCommentHotResponse> callback);

    @POST("/health/tips/addComment")
    public void addComment(@Body TipsCommentAddRequest request, CallBack<SuccessResponse> callback);

    /**
     * TipsPraiseRequest is also the body of deleteTipsComment, so any field change affects both
     * praising and deleting a tip comment.
     */
    @POST("/health/tips/addCommentPraise")
    public void addCommentPraise(@Body TipsPraiseRequest request, CallBack<SuccessResponse> callback);

    /**
     * TipsIdRequest is shared with deteleTips, so a tip is fetched and removed with the same body
     * type.
     */
    @POST("/health/tips/getTipsById")
    public void getTipsById(@Body TipsIdRequest request, CallBack<TipsByIdResponse> callback);

    @POST("/health/tips/getFirstList")
    public void getFirstList(@Body TipsFirstRequest request, CallBack<TipsFirstResponse> callback);

    @POST("/health/appVersion/getAppVersion")
    public void getAppVersion(@Body AppVersionRequest request, CallBack<AppVersionGetResponse> callback);

    /**
     * Shares both request and response types with getAcFristHotList, so the two activity lists can
     * be parsed by the same code.
     */
    @POST("/health/activity/getAcFristBaoList")
    public void getAcFristBaoList(@Body ActivityFirstRequest request, CallBack<ActivityFirstGetResponse> callback);

    @POST("/health/activity/getActive512VersionList")
    public void getActive512VersionList(@Body ActivityFirstRequest request, CallBack<Activit512VersionResponse> callback);

    /**
     * Favorites are added as a list through ProductFavoriteListAddRequest and return only success.
     */
    @POST("/product/favorite/addFavoriteList")
    public void addFavoriteList(@Body ProductFavoriteListAddRequest productFavoriteListAddRequest, CallBack<SuccessResponse> callback);

    @POST("/product/favorite/deleteFavorite")
    public void deleteFavorite(@Body ProductFavoriteDeleteRequest productFavoriteDeleteRequest, CallBack<SuccessResponse> callback);

    /**
     * Same path, request and response types as deleteFavorite above, so either method sends an
     * identical request.
     */
    @POST("/product/favorite/deleteFavorite")
    public void deleteFavProduct(@Body ProductFavoriteDeleteRequest productFavoriteDeleteRequest, CallBack<SuccessResponse> callback);

    /**
     * The only method whose callback is typed with the base JXResponse rather than a specific
     * response class.
     */
    @POST("/user//user/logout")
    public void logoutAccount(@Body LogoutRequest logoutRequest, CallBack<JXResponse> callback);

    /**
     * Resolves a scanned barcode to a product id through ProductIdByBarcodeGetRequest.
     */
    @POST("/product/productBarcode/getProductIdByBarcode")
    public void getProductIdByBarcode(@Body ProductIdByBarcodeGetRequest productIdByBarcodeGetRequest, CallBack<ProductIdByBarcodeGetResponse> callback);

    /**
     * Same path and body as delReceiver, but the reply is read as ReceiverListResponse.
     */
    @POST("/user/receiver/delete")
    public void deleteAdress(@Body ReceiverDeleteRequest receiverDeleteRequest, CallBack<ReceiverListResponse> callback);

    /**
     * Same path and body as setDefaultReceiver, but the reply is read as ReceiverListResponse.
     */
    @POST("/user/receiver/updateDefault")
    public void updateDefaultAdress(@Body ReceiverDefaultUpdateRequest receiverDefaultUpdateRequest, CallBack<ReceiverListResponse> callback);

    @POST("/health/feedBack/addFeedBackByApp")
    public void addFeedBackByApp(@Body FeedBackAddRequest feedBackAddRequest, CallBack<SuccessResponse> callback);

    /**
     * Praises a headline comment with the shared HeadPraiseRequest. deleteHeadPraise below removes
     * a praise with the same body type.
     */
    @POST("/health/headLines/addCommentPraise")
    public void addheadLinesCommentPraise(@Body HeadPraiseRequest headPraiseRequest, CallBack<SuccessResponse> callback);

    /**
     * Deletes a headline comment through HeadCommnetIDRequest, the only method that takes this
     * type.
     */
    @POST("/health/headLines/deleteHeadComment")
    public void deleteHeadComment(@Body HeadCommnetIDRequest headCommnetIDRequest, CallBack<SuccessResponse> callback);

    @POST("/health/headLines/deleteHeadPraise")
    public void deleteHeadPraise(@Body HeadPraiseRequest headPraiseRequest, CallBack<SuccessResponse> callback);

    @POST("/health/tips/deleteTipsComment")
    public void deleteTipsComment(@Body TipsPraiseRequest request, CallBack<SuccessResponse> callback);

    /**
     * Removes a tip under the deteleTips path using the TipsIdRequest shared with getTipsById.
     */
    @POST("/health/tips/deteleTips")
    public void deteleTips(@Body TipsIdRequest request, CallBack<SuccessResponse> callback);

    /**
     * Creates a tip from a TipsRequest and reports only success.
     */
    @POST("/health/tips/addTips")
    public void addTips(@Body TipsRequest request, CallBack<SuccessResponse> callback);

    /**
     * Posts to the same addOrDeleteFavorite path with the same request and response types as
     * addOrDeleteFavorite, so the two calls are identical on the wire.
     */
    @POST("/health/headLines/addOrDeleteFavorite")
    public void deleteTopFavorite(@Body FavoriteHeadRequest request, CallBack<SuccessResponse> callback);

}
