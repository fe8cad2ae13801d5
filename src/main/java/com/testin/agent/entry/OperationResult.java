/*
 * Pairs a success flag with a message, but both fields and their accessors are private, so outside
 * code can neither read nor set them.
 */
package com.testin.agent.entry;

public final class OperationResult {
	private boolean success;
	private String message;
	/**操作是否成功**/
	private boolean isSuccess() {
		return success;
	}
	private void setSuccess(boolean success) {
		this.success = success;
	}
	/**操作信息**/
	private String getMessage() {
		return message;
	}
	private void setMessage(String message) {
		this.message = message;
	}
	
	
}
