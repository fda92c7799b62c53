/*
 * Callback pair for asynchronous results, each taking an untyped result object.
 */
package liaoning.com.cn.common.http;

public interface BaseCallBack {

	void success(Object o);

	void failed(Object o);
}
