// Stand-in for the Easemob chat SDK (com.easemob.EMValueCallBack): the result of an operation that answers a value.
package com.easemob;

public interface EMValueCallBack<T> {

	void onSuccess(T value);

	void onError(int code, String message);
}
