package cmb.netpayment;

/** One block read from the bank's reply: the bytes and how many of them are valid. */
class mybuf {
    final byte[] buf;
    final int size;

    mybuf(byte[] buf, int size) {
        this.buf = buf;
        this.size = size;
    }
}
