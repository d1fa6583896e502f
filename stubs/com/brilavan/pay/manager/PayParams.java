package com.brilavan.pay.manager;

/** Stand-in for the host framework's pay request. */
public class PayParams {
}
