package com.quatevio.patients.app.payment.viewmodel
