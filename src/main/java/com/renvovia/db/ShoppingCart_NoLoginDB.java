/*
 * Keeps the not-logged-in shopping cart in the shoppingcart_nologin table created by
 * DatabaseHelper, using raw SQL on a writable handle opened in the constructor. Rows are treated
 * as keyed by PId: adding a product that is already present increases its quantity instead of
 * inserting a second row. The cursor and the per-row values are instance fields shared by all
 * methods. Most methods end by calling closeDb, which closes that handle, so a fresh instance is
 * needed for each such operation. updateProductQuantity and updateProductSelected leave the handle
 * open.
 */
package com.renvovia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.renvovia.bean.ShoppingCartNoLogin;
import com.lorbeza.domain.CartProductAddTemplate;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCart_NoLoginDB {
	private SQLiteDatabase db;
	private Context mcontext;
	/**
	 * Shared by every query method and closed by closeDb.
	 */
	Cursor cursor;
	String sql;
	ShoppingCartNoLogin shoppingCartNoLogin;
	int pid, quantity, parentProductID, cartProductType, parentActivityID,
			selected;

	public ShoppingCart_NoLoginDB(Context context) {
		this.mcontext = context;
		DatabaseHelper database = new DatabaseHelper(mcontext);
		db = database.getWritableDatabase();
	}

	/**
	 * 增加商品（已存在的商品累加数量）
	 */
	public void addShoppingCart_NoLogin(List<ShoppingCartNoLogin> list) {

		try {
			// The whole list shares one try block, so an SQLException stops the remaining items
			// and the database is still closed.
			for (int m = 0; m < list.size(); m++) {
				shoppingCartNoLogin = list.get(m);
				// 用游标Cursor接收查询返回的结果集
				cursor = db
						.rawQuery(
								"select * from shoppingcart_nologin where PId=?",
								new String[] { String.valueOf(shoppingCartNoLogin
													.getpId()) });
				// 获取查询返回的结果集条数
				int count = cursor.getCount();

				// If the PId is already in the cart, the incoming quantity is added to the stored
				// one: stored 2 plus incoming 3 writes 5. Otherwise a new row is inserted, with
				// data left null.
				if (count > 0) {
					cursor.moveToFirst();
					int pCount = cursor.getInt(cursor.getColumnIndex("quantity"));
					// 修改语句
					sql = "update shoppingcart_nologin set quantity =?where PId=?";
					db.execSQL(
							sql,
							new Integer[] { pCount + shoppingCartNoLogin.getQuantity(), shoppingCartNoLogin.getpId() });
				} else {
					// 添加语句
					sql = "insert into shoppingcart_nologin(PId,quantity,parentProductID,cartProductType,parentActivityID,selected,data) values(?,?,?,?,?,?,null)";
					db.execSQL(
							sql,
							new Integer[] {shoppingCartNoLogin.getpId(),
									shoppingCartNoLogin.getQuantity(),
									shoppingCartNoLogin.getParentProductID(),
									shoppingCartNoLogin.getCartProductType(),
									shoppingCartNoLogin.getParentActivityID(),
									shoppingCartNoLogin.getSelected()});
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}

	}

	/**
	 * 删除商品
	 * 
	 */
	public void deleteProductInfo(List<Integer> pids) {
		try {
			// 删除语句
			sql = "delete from shoppingcart_nologin where PId=?";
			for (int i = 0; i < pids.size(); i++) {
				db.execSQL(sql, new Integer[] { pids.get(i) });
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
	}

	/**
	 * 修改商品数量(按pid对商品数量进行累加)
	 * 
	 * @param product_pid
	 *            由哪个商品进行累加
	 * @param pcount
	 *            累加的值（可以是正数，也可以是负数）
	 */
	public void updateProductQuantity(int product_pid, int pcount) {
		try {
			cursor = db
					.rawQuery(
							"select * from shoppingcart_nologin where PId=?",
							new String[] { String.valueOf(product_pid) });
			// Expects a row for product_pid. pcount may be negative: stored 5 with pcount -2
			// writes 3. With no row, reading the cursor throws an exception that the SQLException
			// handler does not catch.
			cursor.moveToFirst();
			int pCount = cursor
					.getInt(cursor.getColumnIndex("quantity"));
			// 修改语句
			sql = "update shoppingcart_nologin set quantity =?where PId=?";

			db.execSQL(sql, new Integer[] { pCount + pcount, product_pid });
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 修改选择状态
	 * 
	 */
	public void updateProductSelected(List<Integer> pids, boolean isChecked) {
		// 修改语句

		sql = "update shoppingcart_nologin set selected =?where PId=?";
		try {
			for (int j = 0; j < pids.size(); j++) {
				// A checked state stores 0 and an unchecked state stores 1 in selected.
				db.execSQL(sql, new Integer[] { isChecked ? 0 : 1,
						pids.get(j) });
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 统计购物车商品个数
	 */
	public int selectallPcount() {
		int count = 0;
		try {
			try {
				cursor = db.rawQuery("select * from shoppingcart_nologin", null);
				// Sums the quantity column over all rows rather than counting rows: quantities 2
				// and 3 give 5, and an empty table gives 0.
				while (cursor.moveToNext()) {
					count = count
							+ cursor.getInt(cursor.getColumnIndex("quantity"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			closeDb();
		}
		return count;
	}

	/**
	 * 选择商品
	 */
	public List<CartProductAddTemplate> getAllProduct() {
		List<CartProductAddTemplate> list = new ArrayList<CartProductAddTemplate>();
		try {
			cursor = db.rawQuery("select * from shoppingcart_nologin", null);
			// An empty table returns an empty list, never null, and an exception yields the rows
			// read so far.
			if (cursor.getCount() != 0) {
				while (cursor.moveToNext()) {
					// Values pass through the shared instance fields before being copied into a
					// new template for each row.
					pid = cursor.getInt(cursor.getColumnIndex("PId"));
					quantity = cursor.getInt(cursor.getColumnIndex("quantity"));
					parentProductID = cursor.getInt(cursor.getColumnIndex("parentProductID"));
					cartProductType = cursor.getInt(cursor.getColumnIndex("cartProductType"));
					parentActivityID = cursor.getInt(cursor.getColumnIndex("parentActivityID"));
					selected = cursor.getInt(cursor.getColumnIndex("selected"));
					CartProductAddTemplate cartProductAddTemplate=new CartProductAddTemplate();
					cartProductAddTemplate.setProductID(pid);
					cartProductAddTemplate.setQuantity(quantity);
					cartProductAddTemplate.setParentProductID(parentProductID);
					cartProductAddTemplate.setCartProductType(cartProductType);
					cartProductAddTemplate.setParentActivityID(parentActivityID);
					cartProductAddTemplate.setSelected(selected);
					list.add(cartProductAddTemplate);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return list;
	}

	/**
	 * 清空本地无登录购物车
	 */
	public void deleteAllProduct() {
		try {
			// 删除语句
			db.execSQL("delete  from shoppingcart_nologin");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
	}

	/*
	 * 关闭游标Cursor和数据库SQLiteDatabase
	 */
	private void closeDb() {
		// Each resource's state is checked first, so repeated calls do nothing once both are
		// closed.
		if (cursor != null && !cursor.isClosed())
			cursor.close();
		if (db != null && db.isOpen())
			db.close();
	}
}
