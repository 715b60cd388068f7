package com.bailongma.ajx3.upgrade;

import com.bailongma.pages.fragmentcontainer.page.AbstractBasePage;

public class QrScanPage extends AbstractBasePage {
}
