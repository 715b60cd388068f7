package com.bailongma.ajx3.upgrade;

import com.bailongma.pages.fragmentcontainer.page.AbstractBasePage;

/**
 * The page that scans a QR code with the camera.
 */
public class QrScanPage extends AbstractBasePage {
}
