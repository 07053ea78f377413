/*
 * Declares no members, so it behaves exactly as ConnectionReestablisherBase.
 */
package com.zebra.sdk.btleComm.internal;

import com.zebra.sdk.comm.internal.ConnectionReestablisherBase;

public class BluetoothLeConnectionReestablisher extends ConnectionReestablisherBase {
}
