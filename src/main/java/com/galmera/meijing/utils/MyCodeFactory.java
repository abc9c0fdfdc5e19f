/*
 * Text-line codec factory whose decoder is replaced by one CharsetDecoder, created in the
 * constructor and returned for every session, so all sessions share its carry-over buffer; the
 * encoder stays TextLineCodecFactory's own.
 */
package com.galmera.meijing.utils;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;

public class MyCodeFactory extends TextLineCodecFactory {
    private CharsetDecoder charSet;
    public MyCodeFactory() {
        charSet = new CharsetDecoder();
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) {

        return charSet;
    }

    @Override
    public ProtocolEncoder getEncoder(IoSession session) {
        return super.getEncoder(session);
    }

}
