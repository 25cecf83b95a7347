/*
 * Builds the MessageAdapter by first taking the list of MyMessage.MsgPageBean.RecordsBean from the
 * injected provider and then passing that list to UserModule.provideMessageListAdapter().
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.model.entity.net.MyMessage;
import com.gallarix.platform.mvp.ui.adapter.MessageAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class UserModule_ProvideMessageListAdapterFactory implements Factory<MessageAdapter> {
    private final UserModule module;

    /**
     * Read once per get(); whether each adapter gets the same list or a fresh one depends on this
     * provider.
     */
    private final Provider<List<MyMessage.MsgPageBean.RecordsBean>> messagesProvider;

    public UserModule_ProvideMessageListAdapterFactory(UserModule module, Provider<List<MyMessage.MsgPageBean.RecordsBean>> messagesProvider) {
        this.module = module;
        this.messagesProvider = messagesProvider;
    }

    @Override
    public MessageAdapter get() {
        return provideInstance(module, messagesProvider);
    }

    public static MessageAdapter provideInstance(UserModule module, Provider<List<MyMessage.MsgPageBean.RecordsBean>> messagesProvider) {
        // The list is resolved before the module method is called, so a failing provider stops
        // here.
        return proxyProvideMessageListAdapter(module, messagesProvider.get());
    }

    public static UserModule_ProvideMessageListAdapterFactory create(UserModule module, Provider<List<MyMessage.MsgPageBean.RecordsBean>> messagesProvider) {
        return new UserModule_ProvideMessageListAdapterFactory(module, messagesProvider);
    }

    public static MessageAdapter proxyProvideMessageListAdapter(UserModule instance, List<MyMessage.MsgPageBean.RecordsBean> messages) {
        // Only the returned adapter is checked for null here, and the messages list is passed on
        // to the module unchecked.
        return Preconditions.checkNotNull(instance.provideMessageListAdapter(messages), "Cannot return null from a non-@Nullable @Provides method");
    }
}
