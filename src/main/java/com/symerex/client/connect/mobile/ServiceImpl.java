package com.symerex.client.connect.mobile;

import com.symerex.client.connect.core.helpers.ServiceInjector;

/**
 * The mobile app's implementation of the core services, injected by DependencyInitTask.
 */
public class ServiceImpl implements ServiceInjector.Service {
}
