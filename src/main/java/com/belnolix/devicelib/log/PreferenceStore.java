/*
 * Wraps Android SharedPreferences for reading, writing and deleting typed values. Each
 * two-argument getter and addOrModify overload targets SHARED_PREF_FILE_NAME by delegating to the
 * matching overload that takes a file name. Those overloads fetch the preferences afresh from the
 * held context with MODE_PRIVATE on every call. Writes use commit, which saves synchronously and
 * returns whether it succeeded. The singleton keeps the context from its first getInstance call.
 * deleteAll clears a file's entries and then removes its XML file.
 */
package com.belnolix.devicelib.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;

/**
 *         <br>功能描述：SharedPreferences保存参数
 *         <br>==========================
 */
public class PreferenceStore {
	/**
	 * Default preferences name; Android stores it as susee.xml in the app's shared_prefs folder.
	 */
	public static final String SHARED_PREF_FILE_NAME = "susee";
	/**
	 * Context used for every lookup; fixed for the life of each object.
	 */
	private Context context;
	private static PreferenceStore instance;
	private static final String TAG = "FitBleSPUtils";

	/**
	 * Public, so instances with other contexts can exist beside the shared one.
	 */
	public PreferenceStore (Context context){
		this.context = context;

	}
	/**
	 * The context is used only on the first call; arguments passed to later calls are ignored.
	 */
	public static PreferenceStore getInstance(Context context){
		if(instance == null){
			instance = new PreferenceStore(context);
		}
		return instance;
	}
	/********************************* 通过key获取对应的value值 ****************************************/

	/**
	 * 得到SharedPreferences中,SHARED_PREF_FILE_NAME保存的key的值
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public String getString(String key, String defaultValue) {
		// Two arguments mean key and default; a three-String call resolves to the named-file
		// overload instead.
		return getString(SHARED_PREF_FILE_NAME, key, defaultValue);
	}

	public int getInt(String key, int defaultValue) {
		return getInt(SHARED_PREF_FILE_NAME, key, defaultValue);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return getBoolean(SHARED_PREF_FILE_NAME, key, defaultValue);
	}

	public long getLong(String key, long defaultValue){
		return getLong(SHARED_PREF_FILE_NAME, key, defaultValue);
	}

	public float getFloat(String key, float defaultValue){
		return getFloat(SHARED_PREF_FILE_NAME, key, defaultValue);
	}

	/**
	 * 得到SharedPreferences中,堆指定key键的value值
	 * @param spName	SharedPreferences保存的文件名
	 * @param key		指定key
	 * @param defaultValue	如果查找不到,则返回该Value值
	 * @return
	 */
	public String getString(String spName, String key, String defaultValue) {
		// A missing file or key yields defaultValue. A key stored with a different type makes the
		// typed getter throw ClassCastException.
		SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		return sp.getString(key, defaultValue);
	}

	public int getInt(String spName, String key, int defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		return sp.getInt(key, defaultValue);
	}

	public boolean getBoolean(String spName, String key, boolean defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		return sp.getBoolean(key, defaultValue);
	}

	public long getLong(String spName, String key, long defaultValue){

		SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		return sp.getLong(key,defaultValue);

	}

	public float getFloat(String spName, String key, float defaultValue){

		SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		return sp.getFloat(key,defaultValue);
	}
	/**************************** 新增或修改 *******************************************/

	/**
	 * 将键值对保存到SHARED_PREF_FILE_NAME文件中
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean addOrModify(String key, String value) {
		// Overloads are picked by the value's static type. For example, addOrModify("k", 5) stores
		// an int, and a later getString("k", d) on it throws.
		return addOrModify(SHARED_PREF_FILE_NAME, key, value);
	}

	public boolean addOrModify(String key, int value) {
		return addOrModify(SHARED_PREF_FILE_NAME, key, value);
	}

	public boolean addOrModify(String key, boolean value) {
		return addOrModify(SHARED_PREF_FILE_NAME, key, value);
	}

	public boolean addOrModify(String key, long value) {
		return addOrModify(SHARED_PREF_FILE_NAME, key, value);
	}

	public boolean addOrModify(String key, float value) {
		return addOrModify(SHARED_PREF_FILE_NAME, key, value);
	}

	/**
	 * 将键值对保存到指定文件中
	 * @param spName		要操作的文件名
	 * @param key			key
	 * @param value
	 * @return
	 */
	public boolean addOrModify(String spName, String key, String value){
		SharedPreferences sp = context.getSharedPreferences(spName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit blocks the calling thread until the write is saved, returning false if saving
		// fails.
		return editor.commit();
	}
	public boolean addOrModify(String spName, String key, int value){
		SharedPreferences sp = context.getSharedPreferences(spName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		return editor.commit();
	}
	public boolean addOrModify(String spName, String key, boolean value){
		SharedPreferences sp = context.getSharedPreferences(spName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}
	public boolean addOrModify(String spName, String key, long value){
		SharedPreferences sp = context.getSharedPreferences(spName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key, value);
		return editor.commit();
	}

	public boolean addOrModify(String spName, String key, float value){
		SharedPreferences sp = context.getSharedPreferences(spName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putFloat(key, value);
		return editor.commit();
	}
	/**清空SHARED_PREF_FILE_NAME 中的数据*/
	public static void clearData(Context context) {
		SharedPreferences spAdd = context.getSharedPreferences(SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = spAdd.edit();
		e.clear().commit();
	}

	public boolean deleteItem(String key){
		// Logs at error level on every call, whatever the outcome.
		Log.e(TAG, "deleteItem: 清空cache");
		return deleteItem(SHARED_PREF_FILE_NAME,key);
	}

	/**
	 * 删除该spName文件中对应key的item
	 * @param spName
	 * @param key
	 * @return
	 */
	public boolean deleteItem(String spName, String key){
		SharedPreferences sp = context.getSharedPreferences(spName,Context.MODE_PRIVATE);
		// False is returned both when the key is absent and when commit fails.
		if(sp.contains(key)) {
			SharedPreferences.Editor editor = sp.edit();
			editor.remove(key);
			return editor.commit();
		}else{
			Log.d(TAG, "deleteItem " + key + " in SharedPreferences: " + spName + " no exist");
		}
		return false;
	}

	/**
	 * 删除该SP文件中所有数据
	 * @param spName
	 * @return
	 */
	public boolean deleteAll(String spName){
		SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		// Entries are cleared even when the method goes on to return false. The XML path is built
		// from the parent of the files directory plus "/shared_prefs", and true is returned only
		// if that file existed and was deleted.
		sp.edit().clear().commit();
		File file = new File(context.getFilesDir().getParent() + "/shared_prefs", spName+".xml");
		if(file.exists()){
			return file.delete();
		}else{
			Log.d(TAG,"SharedPreferences file: " + spName + " no exist");
		}
		return false;
	}

}
