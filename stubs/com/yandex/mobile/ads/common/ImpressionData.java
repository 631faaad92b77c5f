// Stand-in for the ads SDK's impression data.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
