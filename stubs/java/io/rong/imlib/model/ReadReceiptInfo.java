// Stand-in for the RongCloud IM SDK's read receipt info (SDK not served): the in-memory chat
// keeps no read receipts.
package io.rong.imlib.model;

public class ReadReceiptInfo {
}
