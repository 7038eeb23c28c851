package com.renvanex.tt.sdk.openapi;

import android.os.Bundle;

/**
 * A request to the TT client, sent by ITTApi.sendReq.
 */
public abstract class BaseReq {

	// False when a field the client needs is missing
	public abstract boolean checkArgs();

	// Writes the request's fields into the bundle handed to the client
	public abstract void toBundle(Bundle bundle);
}
