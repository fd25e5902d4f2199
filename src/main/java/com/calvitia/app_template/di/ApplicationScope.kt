/*
 * Dagger scope under which each provider yields one instance per component.
 */
package com.calvitia.app_template.di

import javax.inject.Scope

@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationScope
