package com.calvitia.app_template.domain.usecase

import com.calvitia.app_template.domain.repository.IPropertyHomeRepository

/**
 * The events use case of the property home screen; the events themselves come from the
 * marketing feeds (PropertyHomeViewModel).
 */
class GetEvents(private val repository: IPropertyHomeRepository)
