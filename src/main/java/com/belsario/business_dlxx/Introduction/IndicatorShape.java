/*
 * Shapes that IntroPagerController reads to pick default indicator sizes.
 */
package com.belsario.business_dlxx.Introduction;

public enum IndicatorShape {
	RECT, OVAL
}
