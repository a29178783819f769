/*
 * Runnable that passes its message field to UiUtils.i when run.
 */
package com.quatevio.patients.app.screens;

import com.quatevio.patients.common.UiUtils;

class DoctorProfileView$6 implements Runnable {

	String message;

	

	@Override
	public void run() {

		UiUtils.i(message);
	}

}
