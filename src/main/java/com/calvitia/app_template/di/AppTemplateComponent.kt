/*
 * Application-scoped Dagger component built from CalvitiaApiModule; its inject methods fill the
 * injected fields of AppTemplateMainActivity and HomeActivity.
 */
package com.calvitia.app_template.di

import com.calvitia.app_template.AppTemplateMainActivity
import com.calvitia.app_template.presentation.HomeActivity
import dagger.Component

@ApplicationScope
@Component(
  modules = [
    CalvitiaApiModule::class
  ])
interface AppTemplateComponent {

  fun inject(activity: AppTemplateMainActivity)

  fun inject(activity: HomeActivity)

}
