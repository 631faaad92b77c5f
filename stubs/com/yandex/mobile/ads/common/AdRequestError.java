// Stand-in for the ads SDK's load error.
package com.yandex.mobile.ads.common;

public final class AdRequestError {
}
