package com.calvitia.map;

import com.calvitia.positioning.CalvitiaCoreApiProvider;

/**
 * Интерфейс предоставления экземпляра MapApi
 */
public interface CalvitiaMapApiProvider extends CalvitiaCoreApiProvider {

	/**
	 * Метод получения экземпляра MapApi
	 *
	 * @return {@link MapApi}
	 */
	MapApi provideCalvitiaMapApi();
}
