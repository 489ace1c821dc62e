/*
 * Adapts an API call that returns a Boolean into deliveries on the owning CompanyChoiceFragment:
 * success and failure are each wrapped in a runnable and passed to the owner's runOnUiThread.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;
import com.hn.client.api2.Callback;
import com.hn.client.api2.Result;

class AssignCompanyCallback implements Callback<Boolean> {
	final CompanyChoiceFragment owner;

	AssignCompanyCallback(CompanyChoiceFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Result<Boolean> result) {
		owner.runOnUiThread(new DeliverResponse(this, result));
	}

	@Override
	public void onFailure(ApiError error) {
		owner.runOnUiThread(new DeliverError(this, error));
	}
}
