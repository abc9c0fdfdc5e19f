/*
 * Receives HttpUtil results: data on success, message text on error.
 */
package com.galmera.meijing.http;

public interface RequestCallBack{
	
	public void successResult(Object result);
	public void errorResult(String err);

}
