package com.calvitia.ui.save_routes_ui.saved_route_list
