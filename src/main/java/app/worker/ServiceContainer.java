/*
 * Bundles an executor with a gateway, store, repository and client, all final and set once in the
 * constructor; the class adds no behaviour of its own.
 */
package app.worker;

import runtime.RuntimeCore;

import backend.Gateway;

import storage.Store;

import repository.Repository;

import client.Client;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class ServiceContainer implements Service {
    /**
     * The logger is named after RuntimeCore rather than this class, so its records appear under
     * that name.
     */
    public static final Logger LOGGER = Logger.getLogger(RuntimeCore.class.getName());
    public final Executor executor;
    public final Gateway gateway;
    public final Store store;
    public final Repository repository;
    public final Client client;

    public ServiceContainer(Executor executor, Gateway gateway, Store store, Repository repository, Client client) {
        this.executor = executor;
        this.gateway = gateway;
        this.store = store;
        this.repository = repository;
        this.client = client;
    }
}
