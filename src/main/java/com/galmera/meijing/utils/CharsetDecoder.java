/*
 * Reassembles a MINA byte stream into UTF-8 text cut at line ends. Each decode call appends the
 * new bytes to a carry-over buffer, passes everything up to the last '\n' on as one String, and
 * keeps the rest for the next call. MyCodeFactory hands out a single instance, so every session
 * shares this buffer.
 */
package com.galmera.meijing.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class CharsetDecoder implements ProtocolDecoder{
    private String last = "";
    private List<byte[]> list = new ArrayList<>();
    // bytes after the last line end, kept until the rest of their line arrives
    private ByteArrayOutputStream pending = new ByteArrayOutputStream();
    @Override
    public synchronized void decode(IoSession ioSession, IoBuffer ioBuffer, ProtocolDecoderOutput protocolDecoderOutput
    ) throws Exception {
        InputStream inputstream = ioBuffer.asInputStream();
        // result is the same stream as pending, so the copy taken into bytes is what lets pending
        // be reset and refilled with the tail. Example: "a\nb" emits "a\n" and keeps "b"; a later
        // "c\n" then emits "bc\n".
        ByteArrayOutputStream result = pending;
        byte[] buffer = new byte[1024];
        int bytesread = 0;
       while (-1!=(bytesread=inputstream.read(buffer))){
           result.write(buffer,0,bytesread);
       }
        // a message is whole at its line end ('\n' never occurs inside a UTF-8 character)
        byte[] bytes = result.toByteArray();
        int end = bytes.length;
        while (end > 0 && bytes[end - 1] != '\n') {
            end--;
        }
        if (end == 0) {
            return;
        }
        pending.reset();
        pending.write(bytes, end, bytes.length - end);
        String thisRes = new String(bytes, 0, end, "UTF-8");
        Log.e("ASD",thisRes);
        protocolDecoderOutput.write(thisRes);

    }

    @Override
    public void dispose(IoSession ioSession) throws Exception {

    }

    @Override
    public void finishDecode(IoSession ioSession, ProtocolDecoderOutput protocolDecoderOutput) throws Exception {
        Log.e("asd","finish");
    }
}
