// Stand-in for the Xiaoneng chat SDK's ChatParamsBody (the goods shown in a chat).
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
	public ItemParams itemparams = new ItemParams();

	public static class ItemParams {
		public String goods_id;
		public String goods_name;
		public String goods_price;
		public String goods_image;
		public String goods_url;
		public String goods_showurl;
		public int appgoodsinfo_type;
		public int clientgoodsinfo_type;
		public int clicktoshow_type;
	}
}
